/*
 * Main list screen: a TreeView over a LabelledList fills the area above the bar, and a bottom menu
 * opens popups built from Command2 items. The static block and buildItems create the commands,
 * which the popup tasks read back. buildMenu must run before any popup task, because it computes
 * the yRow positions those tasks pass to openDialog. mode2 selects between two menu variants;
 * value 0 adds the settings, options, friend and messaging entries and sends status changes.
 */
package unnamed;

public class MainMenuScreen extends Screen {
	/**
	 * Static commands are shared by every instance. The static block creates six of them and
	 * buildItems assigns seven others, so those seven stay null until a screen has been built.
	 */
	public static Command2 logoutItem;
	public static Command2 switchUserItem;
	public static Command2 syncItem;
	public static Command2 profileItem;
	private static Command2 deleteAllItem;
	public static Command2 loadItem;
	public static Command2 quitItem;
	public static Command2 profileSwitchItem;
	/** The start command, set by the start screen and also offered in the picture viewer (PictureViewerScreen). */
	public static Command2 startCommand;
	protected LabelledList model;
	protected TreeView panel;
	private Command2 friendsItem;
	protected Command2 nextItem;
	private Command2 deleteItem;
	protected Command2 editItem;
	protected Command2 homeItem = null;
	private Command2 retryItem = null;
	private Command2 helpMenuItem;
	private Command2 sendItem;
	private Command2 receiveItem;
	protected Command2 addItem;
	protected Command2 removeItem;
	protected Command2 previousItem;
	private Command2 stopItem;
	protected Command2 playItem;
	protected Command2 closeItem;
	private Command2 reloadItem;
	private Command2 themeItemA;
	private Command2 themeItemB;
	protected Command2 viewItem;
	protected Command2 cancelItem;
	protected Command2 saveItem;
	/**
	 * Menu variant. 0 adds the settings, options, friend and messaging entries and sends status
	 * changes; 1 puts singleListItem in the bottom menu.
	 */
	protected short mode2 = 0;
	protected Command2 confirmItem;
	protected Command2 mainTabItem;
	private Command2 mainTabItemB;
	private Command2 linkItem;
	protected Command2 shareItem;
	protected Command2 copyItem;
	private Command2 leaveItem;
	protected Command2 moreItem;
	protected Command2 primaryItem = null;
	protected Command2 singleListItem = null;
	protected Command2 backItem;
	protected Command2 helpItem;
	public static Command2 aboutItem;
	public static Command2 browserItem;
	public static Command2 mailItem;
	public static Command2 yahooItem;
	public static Command2 yahooAltItem;
	public static Command2 statusItem;
	private Command2 settingsItem;
	private Command2 optionsItem;
	protected int focusIndex = -1;
	/**
	 * Height of one menu row: the font height plus 5, for example 20 with a 15-pixel font.
	 */
	protected int rowSpacing = TextLayout.mainFont.getHeight() + 5;
	/**
	 * Popup y positions set by buildMenu; they hold -1 until buildMenu runs.
	 */
	protected int yRow1 = -1;
	protected int yRow0 = -1;
	protected int yRow2 = -1;
	protected int yRowFixed = -1;
	protected int yRow3 = -1;
	protected int yRow4 = -1;

	/**
	 * Keeps the list sized to the area above the bar, using the same height formula as the
	 * constructor.
	 */
	public final void onResize(final int x, final int y) {
		panel.width = x;
		panel.height = y - barHeight + 1;
	}

	/**
	 * Sets navMode 1 and focuses the panel but creates no commands, so buildItems must run before
	 * the menus are used.
	 */
	public MainMenuScreen() {
		navMode = 1;
		model = new LabelledList();
		panel = new TreeView(0, 0, width, height - barHeight + 1);
		panel.setModel(model);
		addWidget(panel);
		panel.setFocused(true);
	}

	/**
	 * Creates this screen's commands and seven shared static ones. Each Command2 pairs a label
	 * from Strings with the Action it runs, and several start with enabled set to false.
	 */
	protected final void buildItems() {
		MainMenuScreen.profileItem = new Command2(
				Strings.getInstance().profileLabel, new ProfileTask(this));
		MainMenuScreen.yahooAltItem = new Command2(
				Strings.getInstance().yahooAltLabel, new YahooLogoutTask(this));
		MainMenuScreen.syncItem = new Command2(
				Strings.getInstance().refreshCanvasLabel, new ToolsMenuTask(
						this));
		MainMenuScreen.syncItem.enabled = false;
		helpItem = new Command2(Strings.getInstance().helpItemLabel, new HelpMenuTask(
				this));
		helpItem.enabled = false;
		// A single primary entry gives a command that opens it directly. Several give a disabled
		// command that opens a chooser, titled by Settings.serverHost or the default label. A null
		// array leaves primaryItem null, and buildMenu then skips it.
		if (Settings.primaryItems != null) {
			if (Settings.primaryItems.length == 1) {
				primaryItem = new Command2(
						Settings.primaryItems[0].getTitle(), new PlayTask(this));
			} else if (Settings.primaryItems.length > 1) {

				String title;
				if (Settings.serverHost == null) {
					title = Strings.getInstance().defaultLabel;
				} else {
					title = Settings.serverHost;
				}
				primaryItem = new Command2(title, new PlayListTask(this));
				primaryItem.enabled = false;
			}
		}
		// Same rule for secondary entries, with Settings.defaultAnswer as the chooser title.
		if (Settings.secondaryItems != null) {
			if (Settings.secondaryItems.length == 1) {
				singleListItem = new Command2(
						Settings.secondaryItems[0].getTitle(), new PlaySecondaryTask(
								this));
			} else if (Settings.secondaryItems.length > 1) {
				String title2;
				if (Settings.defaultAnswer == null) {
					title2 = Strings.getInstance().defaultLabel;
				} else {
					title2 = Settings.defaultAnswer;
				}
				singleListItem = new Command2(title2, new ListTask(this));

				singleListItem.enabled = false;
			}
		}
		MainMenuScreen.aboutItem = new Command2(
				Strings.getInstance().aboutItemLabel, new MeScreenTask(this));
		MainMenuScreen.mailItem = new Command2(Strings.getInstance().homeLabel,
				new ShowMenuTask(this));
		MainMenuScreen.browserItem = new Command2(
				Strings.getInstance().browserLabel, new BrowserTask(this));
		MainMenuScreen.yahooItem = new Command2(
				Strings.getInstance().yahooLabel, new YahooListTask(this));
		moreItem = new Command2(Strings.getInstance().moreMenuLabel,
				new MoreMenuTask(this));
		moreItem.enabled = false;
		settingsItem = new Command2(Strings.getInstance().settingsLabel,
				new SettingsTask(this));
		optionsItem = new Command2(Strings.getInstance().optionsLabel,
				new OptionsTask(this));
		backItem = new Command2(Strings.getInstance().settingsMenuLabel, new SetupMenuTask(
				this));
		backItem.enabled = false;
		friendsItem = new Command2(Strings.getInstance().addFriendLabel,
				new AddFriendTask(this));
		addItem = new Command2(Strings.getInstance().reloadLabel,
				new ReloadTask(this));
		removeItem = new Command2(Strings.getInstance().selectLabel,
				new ShowSelectionAction(this));
		nextItem = new Command2(Strings.getInstance().addToChatLabel,
				new SendRecipientsAction(this));
		homeItem = new Command2(Strings.getInstance().helpLabel2,
				new ResetStateAction(this)); // SendRecipientsAction marks its time
		deleteItem = new Command2(Strings.getInstance().deleteItemLabel,
				new DeleteSlotPrompt(this));
		editItem = new Command2(Strings.getInstance().restartLabel,
				new RestartGameAction(this));
		editItem.enabled = false;
		leaveItem = new Command2(Strings.getInstance().leaveLabel,
				new LeaveGroupPrompt(this));
		leaveItem.enabled = false;
		sendItem = new Command2(Strings.getInstance().sendItemLabel,
				new ChatWithNickPrompt(this));
		receiveItem = new Command2(Strings.getInstance().addNickLabel,
				new AddNickPrompt(this));
		previousItem = new Command2(Strings.getInstance().previousLabel,
				new PreviousItemAction(this));
		previousItem.enabled = false;
		playItem = new Command2(Strings.getInstance().friendsMenuLabel,
				new FriendsMenuAction(this));
		playItem.enabled = false;
		stopItem = new Command2(Strings.getInstance().stopLabel,
				new StopItemAction(this));
		closeItem = new Command2(Strings.getInstance().changePasswordLabel,
				new ChangePasswordAction(this));
		reloadItem = new Command2(Strings.getInstance().refreshListLabel,
				new RefreshListAction(this));
		viewItem = new Command2(Strings.getInstance().showTextLabel,
				new ShowTextAction(this));
		themeItemA = new Command2(Strings.getInstance().onlineLabel,
				new SetOnlineAction(this));
		themeItemB = new Command2(Strings.getInstance().busyLabel,
				new SetBusyAction(this));
		confirmItem = new Command2(Strings.getInstance().openChatLabel,
				new ConfirmItemAction(this));
		cancelItem = new Command2(Strings.getInstance().conferenceLabel,
				new CancelItemAction(this));
		saveItem = new Command2(Strings.getInstance().deleteLabel,
				new DeleteCommandAction(this));
		mainTabItem = new Command2(Strings.getInstance().mainTabLabel,
				new MainTabAction(this));
		mainTabItemB = new Command2(Strings.getInstance().showAllLabel,
				new ShowAllAction(this));
		linkItem = new Command2(Strings.getInstance().onlineOnlyLabel,
				new ShowOnlineOnlyAction(this));
		new Command2(Strings.getInstance().helpItemLabel, new ShowHelpAction(
				this));
		shareItem = new Command2(Strings.getInstance().opponentLabel,
				new ShowOpponentAction(this));
		copyItem = new Command2(Strings.getInstance().inviteLabel,
				new InvitePrompt(this));
	}

	/**
	 * Replaces the open, conference, delete and show-text commands with match variants; cancelItem
	 * becomes a start command. Menus built earlier keep the old objects, and bindMenuItems uses
	 * whichever confirmItem exists when it runs.
	 */
	protected final void getFocused() {
		confirmItem = new Command2(Strings.getInstance().openChatLabel,
				new ShowItemAction(this));
		cancelItem = new Command2(Strings.getInstance().startLabel,
				new StartMatchAction(this));
		saveItem = new Command2(Strings.getInstance().deleteLabel,
				new DeleteMatchAction(this));
		viewItem = new Command2(Strings.getInstance().showTextLabel,
				new ShowMatchTextAction(this));
	}

	/**
	 * Asks whether to move the contact under the list cursor. The prompt text is the greeting
	 * prefix, a space and the item's name.
	 */
	protected final void showMoveDialog() {
		final String actionMove = Strings.getInstance().moveContactLabel;
		final String actionCancel = Strings.getInstance().cancelLabel2;
		final String[] actions = new String[] { actionMove, actionCancel };
		final Action actionMove2 = new MoveContactAction(this);
		final Action actionCancel2 = Ui.cancelAction;
		final Action[] actions2 = new Action[] { actionMove2, actionCancel2 };
		Ui.showChoice(new StringBuffer().append(
				Strings.getInstance().greetingPrefix).append(" ")
				.append(model.getCursorItem().getName()).toString(), actions,
				actions2, 2);
	}

	/**
	 * All three command arrays are one shared array instance, so changing any element changes all
	 * three.
	 */
	protected void bindMenuItems() {
		panel.mainCommands = new Command2[] { confirmItem };
		panel.altCommands = panel.mainCommands;
		panel.extraCommands = panel.mainCommands;
	}

	/**
	 * Stores the status in Settings and updates the current user's row if it is visible in the
	 * list. It sends the status over Ui.logger only in mode2 0 and only when a logger exists.
	 */
	protected final void setStatusMessage(final String status) {
		Settings.statusText = status;
		final UserRecord user = (UserRecord) model.findVisibleItem(Ui.currentName);
		if (user != null) {
			user.statusMsg = status;
			user.refresh();
			model.markDirty();
		}
		if (mode2 == 0 && Ui.logger != null) {
			Ui.logger.sendStatus(status, Ui.currentName);
		}
	}

	/**
	 * Popup contents: the header, then one presence toggle. When the relevant mode (profileMode in
	 * mode2 0, friendsMode otherwise) is 2, the online command is offered; otherwise the busy
	 * command is.
	 */
	protected final void addMainItems() {
		addDialogItem(BuddyListScreen.headerItem);
		if (mode2 == 0) {
			if (Ui.profileMode == 2) {
				addDialogItem(themeItemA);
			} else {
				addDialogItem(themeItemB);
			}
		} else if (Ui.friendsMode == 2) {
			addDialogItem(themeItemA);
		} else {
			addDialogItem(themeItemB);
		}
		addDialogItem(reloadItem);
		UserRecord user;
		// viewItem appears only when the cursor row is a UserRecord with a non-empty status
		// message.
		if (model.getCursorItem() instanceof UserRecord && ((user = (UserRecord) model.getCursorItem()) != null)
				&& user.statusMsg != null && user.statusMsg.length() > 0) {
			addDialogItem(viewItem);
		}
		if (mode2 == 0) {
			// deleteItem is added only while the session field holds a value.
			if (Ui.session.field.getValue() != null) {
				addDialogItem(deleteItem);
			}
			addDialogItem(friendsItem);
			addDialogItem(sendItem);
			addDialogItem(nextItem);
		}
	}

	/**
	 * Commands for the lower popup; the receive and stop entries appear only in mode2 0.
	 */
	protected final void addBottomItems() {
		addDialogItem(MainMenuScreen.deleteAllItem);
		addDialogItem(MainMenuScreen.loadItem);
		if (mode2 == 0) {
			addDialogItem(receiveItem);
			addDialogItem(stopItem);
		}
		addDialogItem(AccountSettingsScreen.logoutCommand);
	}

	/**
	 * Rebuilds the bottom menu and counts rows from each popup-opening item down to the bottom,
	 * inclusive: i from moreItem, j from backItem, k from primaryItem and l from singleListItem.
	 */
	public void buildMenu() {
		int i = 0;
		int j = 0;
		int k = 0;
		int l = 0;
		clearMenuItems();
		addMenuItem(moreItem);
		++i;
		addMenuItem(backItem);
		++i;
		++j;
		if (primaryItem != null) {
			addMenuItem(primaryItem);
			++i;
			++j;
			++k;
		}
		if (mode2 == 1 && singleListItem != null) {
			addMenuItem(singleListItem);
			++i;
			++j;
			++k;
			++l;
		}
		addMenuItem(MainMenuScreen.syncItem);
		++i;
		++j;
		++k;
		++l;
		addMenuItem(playItem);
		++i;
		++j;
		++k;
		++l;
		addMenuItem(previousItem);
		++i;
		++j;
		++k;
		++l;
		// editItem's label follows mode2 each time the menu is rebuilt.
		if (mode2 == 0) {
			editItem.label = Strings.getInstance().restartLabel;
		} else {
			editItem.label = Strings.getInstance().yahooLabel;
		}
		addMenuItem(editItem);
		++i;
		++j;
		++k;
		++l;
		addMenuItem(helpItem);
		++i;
		++j;
		++k;
		++l;
		addMenuItem(MainMenuScreen.statusItem);
		++i;
		++j;
		++k;
		++l;
		// popup positions above the bar, by the number of items counted
		yRow0 = Ui.screenHeight - barHeight - i * rowSpacing;
		yRow1 = Ui.screenHeight - barHeight - j * rowSpacing;
		yRow2 = Ui.screenHeight - barHeight - k * rowSpacing;
		// Six rows is syncItem's row, since syncItem and the five items after it are always added.
		// yRow4, five rows up, is playItem's row.
		yRowFixed = Ui.screenHeight - barHeight - 6 * rowSpacing;
		yRow3 = Ui.screenHeight - barHeight - l * rowSpacing;
		yRow4 = Ui.screenHeight - barHeight - 5 * rowSpacing;
	}

	public final LabelledList getModel() {
		return model;
	}

	public final TreeView getPanel() {
		return panel;
	}

	/**
	 * While paused, Back asks for confirmation and runs CloseListAction on confirm. Otherwise it
	 * resets list focus and replaces the menu with the extra items.
	 */
	public final void onBack() {
		if (paused) {
			final String content = Strings.getInstance().confirmText;
			final String actionExit = Strings.getInstance().confirmLabel;
			final Action navigation = new CloseListAction(this);
			Ui.showConfirm(content, actionExit, navigation, 1);
			return;
		}
		panel.resetFocus();
		addExtraItems();
	}

	/**
	 * Creates retryItem, helpMenuItem and homeItem on first use and reuses them afterwards;
	 * homeItem is normally set already by buildItems. editItem is added only on a BuddyListScreen.
	 */
	protected final void addExtraItems() {
		clearMenuItems();
		if (retryItem == null) {
			retryItem = new Command2(Strings.getInstance().saveLabel,
					new SaveGameAction(this));
		}
		addMenuItem(retryItem);
		if (helpMenuItem == null) {
			helpMenuItem = new Command2(Strings.getInstance().keyLabel,
					new SimulateKeyAction(this));
		}
		addMenuItem(helpMenuItem);
		if (this instanceof BuddyListScreen) {
			addMenuItem(editItem);
		}
		if (homeItem == null) {
			homeItem = new Command2(Strings.getInstance().helpLabel2,
					new ResetStateAction(this));
		}
		addMenuItem(homeItem);
	}

	/**
	 * After the default handling, key codes 35 and 42 (the characters '#' and '*') run viewItem's
	 * action directly, so viewItem must already be built.
	 */
	public void keyPressed(final int n) {
		super.keyPressed(n);
		if (n == 35 || n == 42) {
			viewItem.listener.run();
		}
	}

	/**
	 * Package accessors for the private settings and options commands, read by SetupMenuTask.
	 */
	static Command2 getSettingsItem(final MainMenuScreen mainMenuScreen) {
		return mainMenuScreen.settingsItem;
	}

	static Command2 getOptionsItem(final MainMenuScreen mainMenuScreen) {
		return mainMenuScreen.optionsItem;
	}

	/**
	 * Offers the online-only command unless the model's mode is 1, in which case it offers the
	 * show-all command. The shared account edit, logout and remove commands follow.
	 */
	static void addThemeItems(final MainMenuScreen mainMenuScreen) {
		if (mainMenuScreen.model.getMode() != 1) {
			mainMenuScreen.addDialogItem(mainMenuScreen.linkItem);
		} else {
			mainMenuScreen.addDialogItem(mainMenuScreen.mainTabItemB);
		}
		mainMenuScreen.addDialogItem(AccountSettingsScreen.editCommand);
		mainMenuScreen.addDialogItem(AccountSettingsScreen.logoutCommand);
		mainMenuScreen.addDialogItem(AccountSettingsScreen.removeCommand);
	}

	static {
		// Runs once at class load, so these six shared commands exist before any screen does;
		// loadItem's RefreshListAction is given no owner.
		MainMenuScreen.logoutItem = new Command2(
				Strings.getInstance().logoutItemLabel, new LogoutTask());
		MainMenuScreen.switchUserItem = new Command2(
				Strings.getInstance().switchUserLabel, new SwitchUserTask());
		MainMenuScreen.deleteAllItem = new Command2(
				Strings.getInstance().selectLabel, new ShowPlayersAction());
		MainMenuScreen.loadItem = new Command2(Strings.getInstance().refreshLabel,
				new RefreshListAction(null));
		MainMenuScreen.quitItem = new Command2(Strings.getInstance().closeLabel,
				new BackAction());
		MainMenuScreen.profileSwitchItem = new Command2(
				Strings.getInstance().searchItemLabel, new SearchPromptAction());
	}
}
