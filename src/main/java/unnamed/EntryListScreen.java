package unnamed;

/**
 * <code>EntryListScreen</code> - shows the accounts as folders with their entries and
 * offers the commands to select, deselect, open and delete entries.
 */
public final class EntryListScreen extends ItemListScreen {


	/**
	 * Menu button that opens the selected entry
	 */
	private Command2 openButton;


	/**
	 * Menu button that asks to delete the selected entry
	 */
	private Command2 deleteButton;

	/**
	 * Header button that reloads all entries
	 */
	private Command2 refreshButton;
	/**
	 * Menu button to select the entry in the folder
	 */
	private Command2 selectButton;

	/**
	 * Menu button to deselect the entry in the folder
	 */
	private Command2 deselectButton;

	/**
	 * Button that runs the shared action, shown only when saved items exist
	 */
	private Command2 actionButton;

	/**
	 * Header button to connect
	 */
	private Command2 connectButton;

	/**
	 * Header button that moves the selection
	 */
	private Command2 backButton;

	/**
	 * Header button that shows the extra commands, only created when a session token is set
	 */
	private Command2 reapplyButton;

	/**
	 * Header button that reloads all the entries
	 */
	private Command2 refreshAllButton;


	/**
	 * Creates the screen and loads the given accounts.
	 * @param accounts	the accounts to show
	 */
	public EntryListScreen(AccountRecord[] accounts) {
		panel.setCaption(Strings.getInstance().entriesTitle);
		title = Strings.getInstance().entriesSubtitle;
		showOverlay = true;

		// build the header buttons
		connectButton = new Command2(Strings.getInstance().connectLabel,
				new ConnectCallback(this));
		refreshButton = new Command2(Strings.getInstance().refreshLabel,
				new ReloadCallback(this));
		actionButton = new Command2(Strings.getInstance().actionLabel,
				new ActionCallback(this));
		selectButton = new Command2(Strings.getInstance().selectLabel,
				new SelectCallback(this));
		deselectButton = new Command2(Strings.getInstance().deselectLabel,
				new DeselectCallback(this));
		deleteButton = new Command2(Strings.getInstance().deleteLabel,
				new ConfirmDialogCallback(this));
		openButton = new Command2(Strings.getInstance().openLabel,
				new OpenEntryCallback(this));
		reapplyButton = null;
		// The reapply button exists only when there are extra commands and a session token; the
		// token text becomes its label.
		if (Ui.extraCommands != null && 
				Ui.extraCommands.length > 0 &&
				Settings.sessionToken != null) {
			reapplyButton = new Command2(Settings.sessionToken, 
					new ReapplyCallback(this));
			reapplyButton.enabled = false;
		}

		backButton = new Command2(Strings.getInstance().backLabel,
				new MoveCallback(this));
		refreshAllButton = new Command2(Strings.getInstance().refreshAllLabel,
				new RefreshCallback(this));
		refreshAllButton.enabled = false;
		
		// buildButtons adds these fields to extraItems, so it must run after every button above is
		// assigned.
		buildButtons();
		
		// initialize the account list
		loadEntries(accounts);
		
	}

	/**
	 * Rebuilds extraItems from scratch each time. The action button is included only while
	 * Ui.savedItems is non-empty, so a rebuild picks up items saved since the last one.
	 */
	private void buildButtons() {
		extraItems = new ObjectList();
		if (Ui.savedItems != null && Ui.savedItems.size() > 0) {
			extraItems.add(actionButton);
		}
		extraItems.add(refreshButton);
		extraItems.add(BuddyListScreen.headerItem);
		extraItems.add(connectButton);
		extraItems.add(MainMenuScreen.mailItem);
		if (reapplyButton != null) {
			extraItems.add(reapplyButton);
		}
		// The null item is added on purpose; refreshAllButton and backButton always follow it.
		extraItems.add(null);
		extraItems.add(refreshAllButton);
		extraItems.add(backButton);
	}
	
	/**
	 * Selects the entry in the entry list with the given entry id and account.
	 * Deselects all other entries in that account.
	 */
	public final void selectEntryById(long accountId, Entry search) {
		ContactGroup node;
		AnsiCode child;
		for (int i = 0; i < model.getFolders().length; i++) {
			node = model.getFolders()[i];
			// Folder ids hold the account id or timestamp as decimal text, so they parse back for
			// the compare. A non-numeric id throws NumberFormatException.
			if (Long.parseLong(node.getId()) == accountId &&
					node.getChildren() != null &&
					node.getChildren().length > 0) {
				for (int j = 0; j < node.getChildren().length; j++) {
					// Entries match on keyText, which holds startTime as text.
					child = (AnsiCode)node.getChildren()[j];
					// this is the one to select
					if (Long.parseLong(child.keyText) == search.startTime) {
						// deselect all other entries
						for (int k = 0; k < node.getChildren().length; k++) {
							// Every selected entry in the folder is cleared first, so the folder
							// ends with exactly one selected entry.
							if (((AnsiCode)node.getChildren()[k])
									.getType() == -8) {
								// then deselect it
								((AnsiCode)node.getChildren()[k])
									.setType(-9);
							}
						}
						// Set after the loop, because the loop would also clear this child if it
						// was already selected.
						child.setType(-8);
						model.markDirty();
						// Stops at the first match. With no match the model is left as it was and
						// not marked dirty.
						return;
					}
				}
			}
		}
	}

	/**
	 * Adds the entry to the specified account name, creating it if needed
	 */
	public final void addLink(String accountName,
			long accountId,
			Entry entry) {
		// Any exception, such as a non-numeric id, is printed and the entry is not added.
		try {
			// add to an existing folder
			for (int i = 0; i < model.getFolders().length; i++) {
				ContactGroup folder =
					model.getFolders()[i];
				if (Long.parseLong(folder.getId()) == accountId) {
					if (folder.getChildren() != null &&
							folder.getChildren().length > 0) {
						for (int j = 0; j < folder.getChildren().length; j++) {
							AnsiCode existing =
								(AnsiCode)folder.getChildren()[j];
							if (Long.parseLong(existing.keyText) == 
								entry.startTime) {
								// An entry already in the folder is not added twice. Its replies
								// count goes up instead, e.g. replies 1 becomes 2 and the label
								// becomes "title(2)".
								existing.replies++;
								existing.setLabel(
										entry.title +
										"(" + existing.replies + ")");
								model.markDirty();
								return;
							}
						}
					}
					AnsiCode item =
					new AnsiCode();
					item.idText = String.valueOf(entry.startTime);
					item.setKeyText(String.valueOf(entry.startTime));
					item.lastTime = 0;
					item.reset();
					// A new item has replies raised once, but its label shows entry.count, not
					// replies.
					item.replies++;
					item.setLabel(entry.title +
							"(" + entry.count + ")");
					item.entryId = entry.startTime;
					item.setType(-9);
					item.tooltip =
						Ui.formatAmount(entry.endTime) + " Ken";
					item.pending = true;
					item.y = -99;
					folder.addChild(item);
					// The folder tooltip is its child count as text, updated on each add.
					folder.tooltip = String.valueOf(folder.getChildren().length);
					model.markDirty();
					return;
				}
			}
			// create the new folder if needed
			ContactGroup newFolder = 
				null;
			// With no matching folder and no name, the entry is dropped and nothing changes.
			if (accountName != null) {
				AnsiCode item =
				new AnsiCode();
				item.idText = String.valueOf(entry.startTime);
				item.setKeyText(String.valueOf(entry.startTime));
				item.lastTime = 0;
				item.reset();
				item.replies++;
				item.setLabel(entry.title +
						"(" + entry.count + ")");
				item.entryId = entry.startTime;
				item.setType(-9);
				item.tooltip =
					Ui.formatAmount(entry.endTime) + " Ken";
				item.pending = true;
				item.y = -99;

				// The new folder uses accountId as its id and key, so later addLink and
				// selectEntryById calls find it.
				newFolder = 
					new ContactGroup(accountName);
				newFolder.id = String.valueOf(accountId);
				newFolder.setKey(String.valueOf(accountId));
				newFolder.enabled = false;
				newFolder.setOpen(true);
				newFolder.visible = false;
				newFolder.sorted = false;
				newFolder.setType(-7);
				newFolder.addChild(item);
				newFolder.tooltip = String.valueOf(newFolder.getChildren().length);
				model.addItem(newFolder);
				model.markDirty();
			} else {
				// the folder wasn't found and the name wasn't specified
				return;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Loads the accounts.
	 * @param items	the accounts.
	 */
	public final void loadEntries(AccountRecord[] items) {

		// A null array shows the empty state and leaves the model as it was. An empty array still
		// replaces the items with none.
		if (items == null) {
			Ui.showEmpty();
			return;
		}

		model.setMode(1);

		// Folder id and key are the account timestamp as text; selectEntryById and addLink parse
		// them back to compare with account ids.
		ContactGroup[] list1 = new ContactGroup[items.length];
		for (int i = 0; i < list1.length; i++) {
			list1[i] = new ContactGroup();
			list1[i].id = String.valueOf(items[i].timestamp);
			list1[i].setKey(String.valueOf(items[i].timestamp));
			list1[i].setTitle(items[i].label);
			// The tooltip is the entry count, or "0" when entries is null.
			if (items[i].entries != null) {
				list1[i].tooltip = String.valueOf(
					items[i].entries.length);
			} else {
				list1[i].tooltip = "0";
			}
			list1[i].enabled = false;
			list1[i].setOpen(true);
			list1[i].visible = false;
			list1[i].sorted = false;
		}
		// Folders must be on the model before the loop, because addToCollection looks each one up
		// by id.
		model.setItems(list1);

		// add each set of entries into the matching folder
		long picked = 0;
		for (int i = 0; i < list1.length; i++) {
			AnsiCode[] entries = new AnsiCode[
			    items[i].entries != null ? items[i].entries.length : 0];
			for (int j = 0; j < entries.length; j++) {
				AnsiCode newItem = new AnsiCode();
				newItem.idText = String.valueOf(items[i].entries[j].startTime);
				newItem.setKeyText(String.valueOf(items[i].entries[j].startTime));
				newItem.lastTime = 0;
				newItem.reset();
				newItem.setLabel(items[i].entries[j].title +
						"(" + items[i].entries[j].count + ")");
				newItem.entryId = items[i].entries[j].startTime;
				// flags == 1 marks the entry selected (-8). picked keeps the last such entry over
				// all accounts, so if several are flagged the last one wins.
				if (items[i].entries[j].flags == 1) {
					newItem.setType(-8);
					picked = newItem.entryId;
				} else {
					newItem.setType(-9);
				}
				newItem.tooltip =
					Ui.formatAmount(items[i].entries[j].endTime) + " Ken";
				newItem.pending = true;
				newItem.y = -99;
				entries[j] = newItem;
			}
			addToCollection(list1[i].getId(), entries);
			// These undo the close and the -6 type that addToCollection just set, so they must
			// stay after that call.
			list1[i].setOpen(true);
			list1[i].setType(-7);
		}
		Ui.selectedId = picked; // the picked entry is the one "Connect" opens
		// note we do NOT call markDirty here
	}


	/**
	 * Adds the items to the folder specified by collectionId
	 * @param collectionId
	 * @param items
	 */
	public final void addToCollection(String collectionId,
			MenuNode[] items) {

		// collectionId has to match a folder already on the model; the result is used without a
		// null check.
		ContactGroup collection = model.findItem(collectionId);

		for (int i = 0; i < items.length; i++) {
			collection.addChild(items[i]);
		}
		collection.setOpen(false);
		collection.setType(-6);

		// make sure the view refreshes to show the contents
		model.markDirty();
		// Runs after every fill, including once per folder during loadEntries.
		Ui.clearSelection();
	}

	/**
	 * Refreshes the list when a folder is activated.
	 * @param account
	 */
	protected final void playItem(ContactGroup account) {
		model.markDirty();
	}

	/**
	 * Opens the menu for the current item immediately.
	 */
	protected final void refresh2() {
		// Opens the item menu at the horizontal centre, one row spacing down.
		onAction((width / 2), rowSpacing2);
	}

	/*
	 * Rebuilds the header buttons and opens the menu at the given position.
	 */
	protected final void openMenu(int _x, int _y) {
		
		// reset buttons on the screen
		buildButtons();

		// The buttons are rebuilt above so that savedItems changes show up. primaryItems is
		// emptied and headerCount reset before the base menu opens.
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
			// A name that is not a number, or a missing name, leaves timestamp at 0.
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
		// Shows Select or Deselect, never both, depending on whether the item is -8.
		if (node.getType() != -8) {
			// not selected
			primaryItems.add(selectButton);
		} else {
			primaryItems.add(deselectButton);
		}
		if (Ui.savedItems != null && Ui.savedItems.size() > 0) {
			primaryItems.add(actionButton);
		}
		primaryItems.add(this.deleteButton);
		primaryItems.add(this.openButton);
		// dialogItems shares the primaryItems list, so the next clear also empties the dialog's
		// items.
		dialogItems = primaryItems;
		super.openDialog(_x, _y);
	}
}
