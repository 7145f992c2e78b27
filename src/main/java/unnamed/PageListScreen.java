package unnamed;

/**
 * Shows the collections as folders and offers the commands for their entries.
 */
public final class PageListScreen extends ItemListScreen {


	/**
	 * Static buttons are shared by every PageListScreen. They are built when the class loads, so
	 * Strings must be ready by then.
	 */
	public static Command2 reloadButton =
		new Command2(
				Strings.getInstance().reloadLabel,
				new GoHomeCallback());
	public static Command2 helpButton =
			new Command2(Strings.getInstance().helpLabel,
					new HelpUrlCallback());

	/**
	 * Menu button that opens the selected entry
	 */
	private Command2 openButton;

	/**
	 * Menu button that shows the entry details
	 */
	private Command2 replyButton;

	/**
	 * Header button to go back
	 */
	private Command2 backButton;

	/**
	 * Button to connect
	 */
	private Command2 connectButton;
	
	/**
	 * Menu button that asks for a message to send
	 */
	private Command2 actionButton;
	
	/**
	 * Menu button that marks the entry as read, shown when it has replies
	 */
	private Command2 selectButton;

	/**
	 * Header button that shows the extra commands, only created when a session token is set
	 */
	private Command2 reapplyButton;

	/**
	 * Header button that reloads all the collections
	 */
	private Command2 refreshAllButton;

	/**
	 * Extra command offered in the picture viewer (PictureViewerScreen)
	 */
	public static Command2 listCommand;

	/**
	 * ConfirmActionCallback copies this into the message field each time its dialog opens.
	 */
	public static String pendingMessage = "";


	/**
	 * Y position for the extra-commands dialog, set in the constructor and used by ResetCallback.
	 */
	int buttonTop;
	/*
	 * Opens the menu for the current item immediately.
	 */
	protected final void refresh2() {
		onAction((width / 2), rowSpacing2);
	}

	/*
	 * Opens the menu at the given position.
	 */
	protected final void openMenu(int _x, int _y) {

		if (primaryItems == null) {
			primaryItems = new ObjectList();
		} else {
			primaryItems.clear();
		}

		this.headerCount = 0;

		super.openMenu(_x, _y);
	}

	/**
	 * Performs the default action on the selected item
	 */
	protected final void onAction(int _x, int _y) {
		CameraScreen.fileName = model.getCursorItem().url;
		try {
			CameraScreen.timestamp = Long.parseLong(model.getCursorItem().getName());
		} catch (Throwable e) {
			// leave it unset, no big deal
			CameraScreen.timestamp = 0;
		}
		AnsiCode node = (AnsiCode)model.getCursorItem();
		// adds the selection buttons
		if (primaryItems == null) {
			primaryItems = new ObjectList();
		} else {
			primaryItems.clear();
		}
		primaryItems.add(this.openButton);
		// Select is offered only when the entry has replies.
		if (node.replies > 0) {
			primaryItems.add(selectButton);
		}
		primaryItems.add(replyButton);
		primaryItems.add(this.actionButton);
		primaryItems.add(reloadButton);
		primaryItems.add(connectButton);
		// dialogItems shares the primaryItems list, so the next clear also empties the dialog's
		// items.
		dialogItems = primaryItems;
		super.openDialog(_x, _y);
	}


	/**
	 * Creates the screen with one folder per collection.
	 * @param collections	the collections to show
	 */
	public PageListScreen(AnsiCode[] collections) {
		panel.setCaption(Strings.getInstance().pageListTitle);
		showOverlay = true;

		selectButton =
			new Command2(Strings.getInstance().selectLabel,
					new SelectEntryCallback(this));
		actionButton =
				new Command2(Strings.getInstance().sendToFriendLabel,
				new ConfirmActionCallback(this));
		openButton =
				new Command2(Strings.getInstance().openLabel,
				new OpenSelectedCallback(this));
		replyButton =
				new Command2(Strings.getInstance().viewLabel,
				new ShowDetailCallback(this));
		backButton =
				new Command2(Strings.getInstance().backLabel,
						new BackCallback(this));
		connectButton =
				new Command2(Strings.getInstance().connectLabel,
						new ActivateCallback(this));
		
		reapplyButton = null;
		if (Ui.extraCommands != null && 
				Ui.extraCommands.length > 0 &&
				Settings.sessionToken != null) {
			reapplyButton = new Command2(Settings.sessionToken, 
					new ResetCallback(this));
			reapplyButton.enabled = false;
		}
		// headerSize counts only reapply, refreshAll and back; reload, connect and the shared
		// header item do not add to it.
		int headerSize = 0;
		extraItems = new ObjectList();
		extraItems.add(reloadButton);
		extraItems.add(connectButton);
		extraItems.add(BuddyListScreen.headerItem);
		if (reapplyButton != null) {
			extraItems.add(reapplyButton);
			headerSize++;
		}
		refreshAllButton =
			new Command2(Strings.getInstance().refreshAllLabel,
					new ReloadAllCallback(this));
		refreshAllButton.enabled = false;
		extraItems.add(refreshAllButton);
		headerSize++;
		extraItems.add(backButton);
		headerSize++;
		// e.g. screenHeight 320, barHeight 20, rowSpacing2 30 and a reapply button: buttonTop =
		// 320 - 20 - 3*30 = 210.
		buttonTop = (Ui.screenHeight
				- Screen.barHeight - (headerSize * rowSpacing2));
		model.setMode(1);

		// collections must not be null. An empty array gives a screen with no folders.
		ContactGroup[] list1 = new ContactGroup[collections.length];
		for (int i = 0; i < list1.length; i++) {
			list1[i] = new ContactGroup();
			// The folder id is groupId as text, and playItem parses it back with Long.parseLong.
			list1[i].id = String.valueOf(collections[i].groupId);
			list1[i].setKey(String.valueOf(collections[i].groupId));
			list1[i].setTitle(collections[i].groupName);
			list1[i].tooltip = Strings.getInstance().zeroCount;
			list1[i].enabled = false;
			list1[i].setOpen(true);
			list1[i].visible = false;
			list1[i].sorted = false;
			list1[i].lastCount = collections[i].replies;
			list1[i].tag = Strings.getInstance().lockedTag; // not loaded: fire asks for its entries (playItem)
		}
		model.setItems(list1);
		// note we do NOT call markDirty here
	}

	/**
	 * Adds the items to the folder specified by collectionId
	 * @param collectionId
	 * @param items
	 */
	public final void addToCollection(String collectionId,
			AnsiCode[] items) {
		for (int i = 0; i < items.length; i++) {
			items[i].reset();
			// Every item gets type -20, whatever type it had.
			items[i].setType(-20);
			AnsiCode entry = items[i];
			// The label shows the reply count only when it is positive, e.g. replies 3 gives
			// "title(3)".
			if (entry.replies > 0) {
				items[i].setLabel(entry.title +
					"(" + entry.replies + ")");
			} else {
				items[i].setLabel(entry.title);
			}
			items[i].tooltip =
				Ui.formatAmount(entry.amount) + " Ken";
		}
		// The base method runs only after every item has been prepared.
		super.addToCollection(collectionId, items);
		
	}


	/**
	 * Opens the chat of the activated folder
	 * @param folder
	 */
	protected final void playItem(ContactGroup folder) {
		Ui.beginAction();
		// The folder id must parse as a long; the chat opens at position 0.
		AppController.getInstance().openChat(Long.parseLong(folder.id), 0);
	}

	/**
	 * Opens the chat of the activated item
	 * @param node
	 */
	protected final void playEntry(MenuNode node) {
		Ui.beginAction();
		// node.id must parse as a long and getValue() as an int, or a NumberFormatException is
		// thrown.
		AppController.getInstance().openChat(Long.parseLong(node.id),
				Integer.parseInt(node.getValue()));
	}
}
