/*
 * Runs the chat with one contact: a text input along the bottom, an optional send button on large
 * screens, a smiley picker, the chat history (a ChatView), and an optional chess or gomoku board
 * drawn over it. The session field holds the per-chat state: mode (0 chat, 1 chess, 2 gomoku),
 * changed (true while the board is the shown view) and menuHolder (the board listener, kept so a
 * later setSession can rebuild the board). setSession must run before any key, pointer,
 * tick-driven or menu call, since these read session and currentContact without null checks. Key
 * and pointer input goes to the picker while chatFocused, to the board while session.changed, and
 * otherwise to the history and the input. layoutButtons rebuilds the soft menu from this state and
 * computes the row heights that the dialog actions open at.
 */
package unnamed;

public final class GameScreen extends Screen implements Updatable {
	/**
	 * Each counter is 0 when idle; pause and setSession start it at 1, onTick raises it once per
	 * tick and acts when it reaches its limit (5, 10 and 5), then sets it back to 0.
	 */
	private int idleTicks = 0;
	private int notifyTicks = 0;
	private int refreshTicks = 0;

	public TextInput mainPanel;
	public ButtonItem chatBox = null;
	/**
	 * While true, every key and pointer event goes to chatPanel and nothing else; openChatInput
	 * and closeChatInput keep this flag and the picker's enabled state in step.
	 */
	boolean chatFocused = false;
	SmileyPicker chatPanel;

	private Action panelListener;
	/** the text sent last (offered again when it was not delivered) */
	public String lastSent;
	private Action enterHandler = null;

	ChatView session;

	private BoardView chessView = null;
	public UserRecord currentContact = null;
	/** true while this screen is the one shown */
	public boolean visible = false;
	/** width of the chat history's messages */
	public int contentWidth = width;

	private Command2 acceptButton;
	private Command2 declineButton;
	Command2 helpButton;
	private Command2 findPlayerButton;
	Command2 blockButton;
	private Command2 addFriendButton;
	Command2 challengeButton;
	Command2 settingsButton;
	Command2 profileButton;
	Command2 inviteButton;
	Command2 reportButton;
	Command2 historyButton;
	private Command2 startButton;
	Command2 chessButton;
	Command2 caroButton;
	private Command2 cancelButton;
	private Command2 closeButton;
	private Command2 leaveButton;
	private Command2 rematchButton;
	Command2 saveButton;
	Command2 muteButton;
	private Command2 undoButton;
	Command2 passButton;
	Command2 pasteCommand;
	Command2 olaButton;
	private Command2 replyButton;
	private Command2 listButton;
	private Command2 confirmButton;
	private Command2 exitButton;
	public Command2 gameButton;
	public Command2 lobbyButton;
	public Command2 nameButton;
	public Command2 clearButton;
	public Command2 backButton;
	public Command2 playerButton;
	public Command2 playerAltButton;
	public Command2 infoButton;
	private Command2 onionButton;

	/**
	 * One menu row is the font height plus 5 px; each row Y is measured up from the soft-key bar,
	 * for example with a screen height of 320, a bar of 20 and rows of 17, row 1 starts at 320 -
	 * 20 - 7*17 = 181.
	 */
	private int buttonHeight = TextLayout.mainFont.getHeight() + 5;
	int buttonRow1Y = Ui.screenHeight - Screen.barHeight - (7 * buttonHeight);
	private boolean pointerDown = false;
	private boolean chessLoaded = false;

	public static int layoutGap;
	/**
	 * On large screens topOffset is the width taken from the right of the input and given to the
	 * send button.
	 */
	public static int topOffset;

        int buttonRow2Y = Ui.screenHeight - Screen.barHeight - (6 * buttonHeight);
        int buttonRow3Y = Ui.screenHeight - Screen.barHeight - (5 * buttonHeight);
        int buttonRow4Y = Ui.screenHeight - Screen.barHeight - (4 * buttonHeight);
        int buttonRow5Y = Ui.screenHeight - Screen.barHeight - (3 * buttonHeight);
        int buttonRow6Y = Ui.screenHeight - Screen.barHeight - (2 * buttonHeight);

	public GameScreen() {
		if (!Ui.largeScreen) {
			// The input is one font line plus 5 px tall and sits just above the soft-key bar; on
			// large screens it leaves topOffset pixels free for chatBox.
			mainPanel = new TextInput("", "", 0, (height - TextLayout.mainFont.getHeight()) - 5 - Screen.barHeight, width, 0);
		} else {
			mainPanel = new TextInput("", "", 0, (height - TextLayout.mainFont.getHeight()) - 5 - Screen.barHeight, width - topOffset, 0);
		}
		mainPanel.selected = true;
		mainPanel.setLayout(this);
		// The status text is written before dirty is cleared, so the flag does not count this
		// text.
		showStatusMessage();
		mainPanel.dirty = false;
		addWidget(mainPanel);
		mainPanel.setFocused(true);
		mainPanel.colorIndex = 75;

		GameScreen self = this;
		acceptButton = new Command2(Strings.getInstance().closeOlaTabLabel, new ClearOlaList(self));
		declineButton = new Command2(Strings.getInstance().closeChatLabel, new CloseCurrentChatAction(self));
		helpButton = new Command2(Strings.getInstance().nudgeLabel, new SendNotice(self));

		challengeButton = new Command2(Strings.getInstance().removeNickLabel, new DeleteContact(self));

		onionButton = new Command2("Onion", new ConfirmCodeDialog(self));

		// With no primary items listButton stays null and layoutButtons skips it; one item gives a
		// button that runs ShowVersion, several give a disabled button labelled with the server
		// host (or the default server text) that opens ListMenuAction.
		if (Settings.primaryItems != null) {
			if (Settings.primaryItems.length == 1) {
				listButton = new Command2(Settings.primaryItems[0].getDisplayName(), new ShowVersion(self));
			} else if (Settings.primaryItems.length > 1) {
				listButton = new Command2(Settings.serverHost == null ? Strings.getInstance().server : Settings.serverHost, new ListMenuAction(self));
				listButton.enabled = false;
			}
		}

		playerButton = new Command2(Strings.getInstance().player + Settings.keySuffix, new ContactProfileAction(self));
		playerAltButton = new Command2(Strings.getInstance().challenge + Settings.keySuffix, new InviteAction(self));
		infoButton = new Command2(Strings.getInstance().reportNickLabel, new ReportAction(self));


		confirmButton = new Command2(Strings.getInstance().actionsLabel, new ToolbarAction(self));

		confirmButton.enabled = false;

		findPlayerButton = new Command2(Strings.getInstance().findPlayer,new AddFriendAction(self));
		blockButton = new Command2(Strings.getInstance().notificationsLabel, new NotificationOptionsAction(self));
		settingsButton = new Command2(Strings.getInstance().settings, new SignOutAction(self));
		profileButton = new Command2(Strings.getInstance().profile, new ExitAppAction(self));
		inviteButton = new Command2(Strings.getInstance().invite, new RestartAction(self));
		historyButton = new Command2(Strings.getInstance().history, new QuitAction(self));
		reportButton = new Command2(Strings.getInstance().report, new ShutdownAction(self));
		addFriendButton = new Command2(Strings.getInstance().addFriend, new RefreshMainMenu(self));

		addFriendButton.enabled = false;
		chessButton = new Command2(Strings.getInstance().chessLabel, new AcceptTradeOne(self));
		caroButton = new Command2(Strings.getInstance().caroLabel, new AcceptTradeTwo(self));
		startButton = new Command2(Strings.getInstance().start, new RebuildListMenu(self));
		startButton.enabled = false;

		cancelButton = new Command2(Strings.getInstance().boardLabel, new ShowBoardAction(self));

		leaveButton = new Command2(Strings.getInstance().hideBoardLabel, new HideBoardAction(self));
		closeButton = new Command2(Strings.getInstance().cancel, new ConfirmSendDialog(self));
		rematchButton = new Command2(Strings.getInstance().rematch, new RematchAction(self));
		saveButton = new Command2(Strings.getInstance().save, new SaveChatGameAction(self));
		muteButton = new Command2(Strings.getInstance().chatLabel, new OpenChatInputAction(self));
		undoButton = new Command2(Strings.getInstance().accountLabel, new AccountMenuAction(self));

		undoButton.enabled = false;
		passButton = new Command2(Strings.getInstance().toolsLabel, new ListMenu(self));
		passButton.enabled = false;
		olaButton = new Command2("Ola!!!", new SendOlaMessage(self));
		pasteCommand = new Command2(Strings.getInstance().paste, new PasteAction(self));

		replyButton = new Command2(Strings.getInstance().reply, new ShowStatus(self));
		gameButton = new Command2(Strings.getInstance().restoreTextLabel, new ResetScreen(self));
                lobbyButton = new Command2(Strings.getInstance().lobby, new OpenPageListAction(self));
                clearButton = new Command2(Strings.getInstance().leaveRoomLabel, new CheckLevelZeroLeave(self));
                nameButton = new Command2(new StringBuffer(String.valueOf(Strings.getInstance().nickname)).append(" ").append(" Ken").toString(), new ConfirmTradeDialog(self));
		backButton = new Command2(Strings.getInstance().back, new ConfirmGroupDialog(self));
		exitButton = new Command2(Strings.getInstance().exit, new ShowDetailsMenu(self));

		exitButton.enabled = false;

		// The same send action serves the input's send handler and, on large screens, chatBox, so
		// both paths send the text the same way.
		panelListener = new SendChatTextAction(this);

		mainPanel.sendHandler = panelListener;

		if (Ui.largeScreen) {
			// The button sits right of the input, on its row, and is one pixel taller than it.
			chatBox = new ButtonItem(Strings.getInstance().addFriend, panelListener, width - topOffset, (height - mainPanel.height) - Screen.barHeight, topOffset, mainPanel.height + 1);
			chatBox.colorIndex = 40;
			chatBox.active = false;
			addWidget(chatBox);
		}

		chatPanel = new SmileyPicker();
		addWidget(chatPanel);
		chatPanel.setEnabled(false);
		// Choosing a smiley runs InsertSmileyAction, which puts its code into the input and closes
		// the picker.
		chatPanel.cancelAction = new InsertSmileyAction(this);

		enterHandler = new EnterKeyAction(this);
		mainPanel.enterHandler = enterHandler;
		navMode = 4;
	}

	public void onResize(int w, int h) {
	}

	/**
	 * Stores the mode and reuses the painter or makes one covering the screen above the bar. Mode
	 * 1 installs a fresh chess board and controller, mode 2 a gomoku pair, and any other mode
	 * keeps the painter's previous pair. The painter is added disabled. chessLoaded makes the next
	 * layoutChessBoard show the loaded notice once.
	 */
	public void showChessView(short mode) {
		session.mode = mode;
		if (chessView == null) {
			chessView = new GameBoardPainter(0, 0, width, height - Screen.barHeight);
		}
		if (mode == 1) {
			chessView.setBoard(new ChessBoard());
			chessView.setListener(new BoardController());
			chessView.getListener().setController(chessView.getBoard());
		} else if (mode == 2) {
			chessView.setBoard(new GomokuBoard());
			chessView.setListener(new GomokuController());
			chessView.getListener().setController(chessView.getBoard());
		}
		// Kept in the session so setSession can put this board back when the chat is shown again.
		session.menuHolder = chessView.getListener();
		// Needs currentContact, so setSession must have run first.
		chessView.getBoard().setOpponent(this.currentContact.id);
		chessView.getBoard().setEnabled(true);
		chessView.getBoard().setActive(true);
		chessView.getBoard().setFocused(false);
		findWidgets("chessView");
		chessView.setEnabled(false);
		addWidget(chessView);
		chessLoaded = true;
	}

	/**
	 * Builds the board as showChessView does, leaves it disabled and inactive but focused, and
	 * shows it at once.
	 */
	public void switchToChessView(short mode) {
		showChessView(mode);
		chessView.getBoard().setEnabled(false);
		chessView.getBoard().setActive(false);
		chessView.getBoard().setFocused(true);
		layoutChessBoard();
	}

	public void onChessRefresh(short mode) {
		getFocused();
	}

	public void getFocused() {
		chessView.getBoard().reset();
		chessView.getBoard().setFocused(true);
		layoutChessBoard();
	}

	public void openChessBoard() {
		chessView.getBoard().setActive(true);
		chessView.getBoard().setFocused(true);
		invalidate();
	}

	public void resetChessBoard() {
		chessView.getBoard().setFocused(true);
		layoutChessBoard();
	}

	/**
	 * Does nothing until a listener is set. Setting session.changed makes the board the shown
	 * view, so later layoutButtons, key and pointer calls work with it.
	 */
	public void layoutChessBoard() {
		if (chessView.getListener() != null) {
			// closeChessView disposes the painter, so a later call may find it missing from the
			// widget list.
			if (!containsWidget(chessView)) {
				addWidget(chessView);
			}
			session.changed = true;

			chessView.setEnabled(true);
			deselectAll();
			chessView.setFocused(true);
			layoutButtons();
			refresh();
			if (chessLoaded) {
				Ui.showToast(Strings.getInstance().loadedNotice);
				chessLoaded = false;
			}
		}
	}

	public void openChatInput() {
		chatFocused = true;
		chatPanel.setEnabled(true);
		deselectAll();
		chatPanel.setFocused(true);
		refresh();
	}

	public void closeChatInput() {
		chatFocused = false;
		deselectAll();
		chatPanel.setEnabled(false);
		deselectAll();
		mainPanel.setFocused(true);
		refresh();
	}

	/**
	 * Keeps the board and its game: only session.changed is cleared and focus goes back to the
	 * input, so layoutChessBoard can show it again.
	 */
	public void hideChessBoard() {
		session.changed = false;
		deselectAll();
		chessView.setEnabled(false);
		deselectAll();
		mainPanel.setFocused(true);
		layoutButtons();
		refresh();
	}

	/**
	 * Both branches drop the listener and game state, dispose the painter and return to mode 0
	 * with a rebuilt menu; when the board was shown, the painter is also disabled and focus
	 * returns to the input. Each step checks chessView, so the call works without a board.
	 */
	public void closeChessView() {
		if (!session.changed) {
			if (chessView != null) {
				chessView.setListener(null);
			}
			session.menuHolder = null;
			if (chessView != null) {
				chessView.dispose();
				chessView = null;
			}
			session.mode = 0;
			layoutButtons();
			refresh();
			return;
		}
		session.changed = false;
		deselectAll();
		if (chessView != null) {
			chessView.setListener(null);
		}
		session.menuHolder = null;
		if (chessView != null) {
			chessView.setEnabled(false);
		}
		mainPanel.setFocused(true);
		if (chessView != null) {
			chessView.dispose();
		}
		chessView = null;
		session.mode = 0;
		layoutButtons();
		refresh();
	}

	public void showMessage(String name) {
		closeChessView();
		// Adds "<name> <endedSuffix>" to the history as a style-7 message.
		session.addMessage(new StringBuffer(String.valueOf(name)).append(" ").append(Strings.getInstance().endedSuffix).toString(), 7, name, -1);
	}

	/**
	 * Swaps in another chat. An enabled board is hidden first. If the new chat had a game, its
	 * board and listener are installed again and shown when it was the shown view.
	 */
	public void setSession(ChatView value) {
		if (chessView != null && chessView.isEnabled()) {
			chessView.setFocused(false);
			chessView.setEnabled(false);
			deselectAll();
			mainPanel.setFocused(true);
		}
		findWidgets("chatContent");
		session = value;
		if (session.menuHolder != null) {
			if (chessView == null) {
				chessView = new GameBoardPainter(0, 0, width, height - Screen.barHeight);
			}
			chessView.setBoard(session.menuHolder.getController());
			chessView.setListener(session.menuHolder);
			if (session.changed) {
				layoutChessBoard();
			}
		}
		currentContact = session.contact;
		Ui.session.chatView = value; // the chat the list's picked contacts are added to (SendRecipientsAction)
		// A conference contact is keyed by its conference id as text, for example 42 gives "42"; a
		// direct contact is keyed by its id.
		Ui.session.account.token = currentContact.confId != 0 ? String.valueOf(currentContact.confId) : currentContact.id;
		// The history goes just before the last widget in the list.
		insertWidget(value, widgets.length - 1);
		layoutButtons();
		// Starts the 10-tick countdown after which onTick opens or syncs the chat if the session
		// asks for it.
		notifyTicks = 1;
		if (!session.isFocused() && !value.changed && !value.changed) {
			showIdleView();
		}
		refreshNavigation();
		checkConnectionTimeout();
		refresh();
	}

	/**
	 * Shows the timeout text when the session has a time label and its last update is at least
	 * 30000 ms old; in every other case, including no session, it shows the connection status.
	 * Example: an update 40 s ago with label "5m" gives the timeout message followed by " 5m".
	 */
	public void checkConnectionTimeout() {
		if (session != null) {
			long lastUpdate = session.time;
			String viewState;
			if ((viewState = session.getTimeLabel()) != null) {
				if (mainPanel != null) {
					if (System.currentTimeMillis() - lastUpdate >= 0x7530) {
						mainPanel.setText(new StringBuffer(String.valueOf(Strings.getInstance().timeoutMessage)).append(" ").append(viewState).toString());
					} else {
						showStatusMessage();
					}
				}
			} else if (mainPanel != null) {
				showStatusMessage();
			}
		} else if (mainPanel != null) {
			showStatusMessage();
		}
	}

	/**
	 * Puts the focus back in place. While the board is shown, the painter gets the focus (and is
	 * enabled first if needed), or the history gets it when there is no painter. In plain chat
	 * without the picker, the history takes the focus when neither it nor the input has it.
	 */
	private void refreshNavigation() {
		if (session != null) {
			if (session.changed) {
				if (mainPanel.isFocused()) {
					mainPanel.setFocused(false);
				}
				if (chessView != null && !chessView.isEnabled()) {
					chessView.setEnabled(true);
					deselectAll();
					chessView.setFocused(true);
					return;
				} else if (chessView != null && chessView.isEnabled() && !chessView.isFocused()) {
					deselectAll();
					chessView.setFocused(true);
					return;
				} else if (chessView == null) {
					showIdleView();
					return;
				}
			} else if (!chatFocused) {
				if (session != null && !session.isFocused() && !mainPanel.isFocused()) {
					showIdleView();
					return;
				} else if (session == null) {
					showChatView();
					return;
				}
			}
		}
	}

	/**
	 * Without a shown board, the menu is built from the contact type: conference, provider 0 or
	 * provider 1. Worked example for a provider-0 contact other than the user, mode 0, no list
	 * button and no admin mode: start, undo, pass, actions, exit and close give row1Y = 6 and
	 * currentRow = 3. buttonRow6Y then lies three rows above the bar, where the actions item is,
	 * and ToolbarAction opens its dialog there.
	 */
	void layoutButtons() {
		menuItems = null;
		// each counter is the number of buttons below the matching menu row
		int currentRow = 0;
		int row1Y = 0;
		int row2Y = 0;
		int row3Y = 0;
		int row4Y = 0;
		int row5Y = 0;
		if (session.changed) {
			addMenuItem(leaveButton);
			if (chessView.getBoard().isFinished()) {
				addMenuItem(rematchButton);
			}
			if (listButton != null) {
				addMenuItem(listButton);
			}
			// The same value ListMenuAction passes when it has more than six items.
			buttonRow2Y = -1;
			addMenuItem(closeButton);
			return;
		}
		// The onion and find-player items are only offered to direct provider-0 contacts.
		// Find-player also needs a non-empty contact list that lacks this alias.
		if (currentContact.confId == 0 && currentContact.getProvider() == 0) {
			addMenuItem(onionButton);
			if (Ui.session.contacts.firstContact() != null && !Ui.session.contacts.containsName(currentContact.getAlias())) {
				addMenuItem(findPlayerButton);
			}
		}
		if (Ui.adminMode && !Ui.currentUser.equals(currentContact.getAlias()) && currentContact.getProvider() != 11) {
			addMenuItem(addFriendButton);
			row1Y++;
		}

		if (listButton != null) {
			addMenuItem(listButton);
			row1Y++;
			row2Y++;
		}

		if (currentContact.confId != 0) {
			addMenuItem(acceptButton);
			buttonRow2Y = Ui.screenHeight - Screen.barHeight - (6 * buttonHeight);
			row1Y++;
			row2Y++;
		} else if (currentContact.getProvider() == 0) {
			if (!currentContact.getAlias().equals(Ui.currentUser)) {
				if (session.mode == 0) {
					addMenuItem(startButton);
					row1Y++;
					row2Y++;
					row3Y++;
				} else {
					addMenuItem(cancelButton);
					if (session.mode == 2) {
						// The board item is labelled with the kind of game that is running.
						cancelButton.label = Strings.getInstance().caroLabel;
					} else if (session.mode == 1) {
						cancelButton.label = Strings.getInstance().chessLabel;
					}
					row1Y++;
					row2Y++;
				}
			}
		} else if (currentContact.getProvider() == 1) {
			addMenuItem(replyButton);
			row1Y++;
			row2Y++;
		}

		addMenuItem(undoButton);
		row1Y++;
		row2Y++;
		row3Y++;
		row4Y++;

		if (currentContact.confId == 0 && currentContact.getProvider() == 0 && !currentContact.id.equals(Ui.currentUser)) {
			addMenuItem(passButton);
			row1Y++;
			row2Y++;
			row3Y++;
			row4Y++;
			row5Y++;
		}

		if (currentContact.confId == 0 && currentContact.getProvider() == 0 && !currentContact.id.equals(Ui.currentUser)) {
			addMenuItem(confirmButton);
			row1Y++;
			row2Y++;
			row3Y++;
			row4Y++;
			row5Y++;
			currentRow++;
		}

		addMenuItem(exitButton);
		row1Y++;
		row2Y++;
		row3Y++;
		row4Y++;
		row5Y++;
		currentRow++;
		addMenuItem(declineButton);
		row1Y++;
		row2Y++;
		row3Y++;
		row4Y++;
		row5Y++;
		currentRow++;

		buttonRow1Y = Ui.screenHeight - Screen.barHeight - (row1Y * buttonHeight);
		buttonRow2Y = Ui.screenHeight - Screen.barHeight - (row2Y * buttonHeight);
		buttonRow3Y = Ui.screenHeight - Screen.barHeight - (row3Y * buttonHeight);
		buttonRow4Y = Ui.screenHeight - Screen.barHeight - (row4Y * buttonHeight);
		buttonRow5Y = Ui.screenHeight - Screen.barHeight - (row5Y * buttonHeight);
		buttonRow6Y = Ui.screenHeight - Screen.barHeight - (currentRow * buttonHeight);
	}

	/**
	 * Uses the screen's own mode field, not session.mode. Picker first. Key -5 does nothing while
	 * the board is shown, and goes to the focused history when the selected message has a style
	 * and the input is empty. Any other key is handled by the screen first. Then any key other
	 * than -1, -2, -3, -6 and -7 moves the focus from the history to the input, and every such key
	 * except -4 is replayed into the input. Finally, -1 moves the focus from the input to the
	 * history, unless the board is shown.
	 */
	public void keyPressed(int keyCode) {
		refreshNavigation();
		if (chatFocused) {
			chatPanel.keyPressed(keyCode);
			return;
		} else if (keyCode == -5 && mode == 0) {
			if (session.changed) {
				return;
			} else if (((ChatTextItem) session.messages.get(session.selectedIndex)).style != null && mainPanel.getText().length() <= 0) {
				if (session.isFocused()) {
					session.keyPressed(keyCode);
				} else {
					super.keyPressed(keyCode);
				}
			} else {
				super.keyPressed(keyCode);
			}
		} else {
			super.keyPressed(keyCode);
			if (mode == 0 && keyCode != -1 && keyCode != -2 && keyCode != -3 && keyCode != -6 && keyCode != -7 && session.isFocused()) {
				session.setFocused(false);
				deselectAll();
				mainPanel.setFocused(true);
				if (keyCode != -4) {
					mainPanel.keyReleased(keyCode);
				}
			}
		}

		if (mode != 0) {
			return;
		} else if (keyCode == -1 || keyCode == -2) {
			if (session.changed) {
				return;
			}
			if (keyCode == -1 && !session.isFocused()) {
				mainPanel.setFocused(false);
				session.setFocused(true);
			}
		}
	}

	public void keyReleased(int keyCode) {
		if (chatFocused) {
			chatPanel.handleKey(keyCode);
			return;
		}
		super.keyReleased(keyCode);
		// The character codes for 0-9, and for * and # while the input has focus, end with the
		// screen's own release handling. Other keys also go through keyPressed.
		if (keyCode >= 48 && keyCode <= 57) {
			return;
		}
		if ((keyCode == 42 || keyCode == 35) && mainPanel != null && mainPanel.isFocused()) {
			return;
		}
		keyPressed(keyCode);
		return;
	}

	public void resume() {
		super.resume();
		visible = true;
		if (currentContact != null) {
			Ui.session.account.name = currentContact.getAlias(); // whom a photo taken here goes to (PickSourceAction)
			currentContact.badge = -99; // its messages are read now (the chats list's unread badge goes)
		}
		// Coming back cancels the pending sync and idle countdowns.
		if (notifyTicks > 0) {
			notifyTicks = 0;
		}
		if (idleTicks > 0) {
			idleTicks = 0;
		}
		if (chatFocused) {
			closeChatInput();
		}
	}

	/**
	 * The idle countdown starts only when Ui.idleCounter is positive. A running sync countdown is
	 * left as it is, and the refresh countdown always restarts.
	 */
	public void pause() {
		super.pause();
		visible = false;
		if (Ui.idleCounter <= 0) {
		} else {
			idleTicks = 1;
		}
		if (notifyTicks == 0) {
			notifyTicks = 1;
		}
		refreshTicks = 1;
		if (chatFocused) {
			closeChatInput();
		}
		// Unless the board is shown, focus goes to the history; while it is shown, focus goes to
		// the input.
		if (session != null && !session.isFocused() && !session.changed) {
			showIdleView();
		} else if (session != null && !session.changed) {
			showIdleView();
		} else {
			showChatView();
		}
		checkConnectionTimeout();
		refreshNavigation();
	}

	protected void onTick() {
		if (session != null) {
			session.tick();
		}
		// Starting at 1, this fires on the fourth tick: a contact in state -1 is set to -99, and
		// if the transport is closed Ui.idleCounter is set to 0.
		if (idleTicks > 0) {
			idleTicks++;
			if (idleTicks >= 5) {
				if (currentContact != null && currentContact.state == -1) {
					currentContact.state = -99;
					if (!Ui.connection.transport.isOpen()) {
						Ui.idleCounter = 0;
					}
				}
				idleTicks = 0;
			}
		}
		if (notifyTicks > 0) {
			notifyTicks++;
			// Fires on the ninth tick. A flagged session reopens its chat; otherwise a session
			// with enabled2 set is synced. Either flag is cleared once used.
			if (notifyTicks >= 10) {
				if (session != null) {
					if (session.flagged) {
						Ui.openChat(session.title, session.mode);
						session.flagged = false;
					} else if (session.enabled2) {
						Ui.syncChat(session.title, session.mode);
						session.enabled2 = false;
					}
				}
				notifyTicks = 0;
			}
		}
		if (refreshTicks > 0) {
			refreshTicks++;
			// Without a session the counter keeps rising and fires on the first tick that has one.
			if (refreshTicks >= 5 && session != null) {
				session.resetTimer();
				refresh();
				refreshTicks = 0;
			}
		}
		// If both the history and the input report focus, the history keeps it.
		if (session != null && session.isFocused() && mainPanel.isFocused()) {
			showIdleView();
		}
		refreshNavigation();
	}

	/**
	 * Scrolling drives the board while it is shown, otherwise the history.
	 */
	protected void scrollVertical(int direction) {
		if (session.changed) {
			chessView.keyReleased(direction);
			return;
		}
		session.keyReleased(direction);
	}

	public void handlePointer(int x, int y) {
		if (chatFocused) {
			chatPanel.pointerPressed(x, y);
			return;
		} else if (session.changed && mode == 0 && y < height - Screen.barHeight) {
			chessView.pointerPressed(x, y);
			return;
		}
		// Marks the press so the matching release is handled; a release without one is dropped.
		pointerDown = true;
		super.handlePointer(x, y);
		if (!session.changed && mode == 0) {
			session.pointerPressed(x, y);
		}
	}

	public void pointerReleased(int x, int y) {
		if (chatFocused) {
			chatPanel.pointerReleased(x, y);
			return;
		} else if (session.changed && mode == 0) {
			chessView.pointerReleased(x, y);
			return;
		}
		if (!pointerDown) {
			return;
		}
		pointerDown = false;
		super.pointerReleased(x, y);
		if (!session.changed && mode == 0) {
			session.pointerReleased(x, y);
		}
	}

	protected void openMenu(int menu, int action) {
		// The menu is rebuilt right before opening, so it reflects the current chat and game
		// state.
		layoutButtons();
		super.openMenu(menu, action);
	}

	public ChatView getSession() {
		return session;
	}

	public void showChatView() {
		deselectAll();
		mainPanel.setFocused(true);
	}

	public void showIdleView() {
		deselectAll();
		session.setFocused(true);
	}

	/** moves the focus from the history to the text input */
	public void focusInput() {
		showChatView();
		refresh();
	}

	/** moves the focus to the chat history */
	public void focusHistory() {
		showIdleView();
		refresh();
	}

	/** the session's "last seen" time changed: update the status line */
	public void refreshHeader() {
		checkConnectionTimeout();
		refresh();
	}

	/** the server started the game of this chat: build the board on the invited side (the inviter's came with the invitation), reset it for a rematch, and play */
	public void startGame(short mode) {
		Ui.hideProgress(); // the wait since the invitation
		if (session == null) {
			return;
		}
		// A new board is built when the chat has no game, the painter is gone, or the mode
		// differs. A finished board of the same mode is reused for the rematch. An unfinished one
		// is only opened again.
		if (session.menuHolder == null || chessView == null || session.mode != mode) {
			switchToChessView(mode);
		} else if (chessView.getBoard().isFinished()) {
			// a rematch on the same board: the loser of the last game moves first
			boolean first = !chessView.getBoard().playerWon;
			chessView.getBoard().reset();
			chessView.getBoard().setEnabled(first);
			layoutChessBoard();
		}
		openChessBoard();
		layoutButtons();
		refresh();
	}

	/** the game ended on the server: the board stays visible, and the menu offers a rematch */
	public void endGame() {
		if (chessView != null && chessView.getBoard() != null) {
			chessView.getBoard().running = false;
			chessView.getBoard().setActive(false);
		}
		if (session != null) {
			layoutButtons();
		}
		refresh();
	}

	/** the invitation could not be delivered (the contact is inactive): drop it */
	public void closeInvite() {
		cancelInvite();
	}

	/** the contact cancelled the invitation or the game: back to plain chat */
	public void cancelInvite() {
		Ui.hideProgress();
		setSuspended(false); // the wait since the invitation, also when this chat is not on top
		if (session == null) {
			return;
		}
		// Clearing flagged stops the pending tick from reopening the chat.
		session.flagged = false;
		session.title = null;
		closeChessView();
		session.mode = 0;
		layoutButtons();
		refresh();
	}

	/** a message or game request to name failed: reset this chat's game state (as ChatScreenController does for other chats) and offer to send the last text again */
	public void retrySend(String name) {
		// Failures for any other user are ignored.
		if (session == null || currentContact == null || !currentContact.getUserName().equals(name)) {
			return;
		}
		session.enabled2 = false;
		cancelInvite();
		if (lastSent != null) {
			Ui.showChoice(Strings.getInstance().notDelivered + " " + name + ". " + Strings.getInstance().sendVerb + "?",
					new String[] {Strings.getInstance().yes, Strings.getInstance().no}, new Action[] {new ResendAction(this), Ui.closeAction}, 1);
		}
	}

	/**
	 * The separator depends on the connection and on Ui.viewMode. Online: " * " for view mode 0, "
	 * 0 " for any other. Offline: " # " for view mode 0, " * " for any other.
	 */
	private void showStatusMessage() {
		if (mainPanel != null) {
			if (mainPanel.isOnline()) {
				if (Ui.viewMode == 0) {
					mainPanel.setText(new StringBuffer(String.valueOf(Strings.getInstance().connectedPrefix)).append(" * ").append(Strings.getInstance().connectedSuffix).toString());
					return;
				} else if (Ui.viewMode == 1) {
					mainPanel.setText(new StringBuffer(String.valueOf(Strings.getInstance().connectedPrefix)).append(" 0 ").append(Strings.getInstance().connectedSuffix).toString());
					return;
				}
				mainPanel.setText(new StringBuffer(String.valueOf(Strings.getInstance().connectedPrefix)).append(" 0 ").append(Strings.getInstance().connectedSuffix).toString());
				return;
			}
			if (Ui.viewMode == 0) {
				mainPanel.setText(new StringBuffer(String.valueOf(Strings.getInstance().offlinePrefix)).append(" # ").append(Strings.getInstance().offlineSuffix).toString());
				return;
			} else if (Ui.viewMode == 1) {
				mainPanel.setText(new StringBuffer(String.valueOf(Strings.getInstance().offlinePrefix)).append(" * ").append(Strings.getInstance().offlineSuffix).toString());
				return;
			}
			mainPanel.setText(new StringBuffer(String.valueOf(Strings.getInstance().offlinePrefix)).append(" * ").append(Strings.getInstance().offlineSuffix).toString());
		}
	}

	/**
	 * Writes the connection status into the input each time it runs.
	 */
	public void update() {
		if (mainPanel != null) {
			showStatusMessage();
		}
	}
}
