package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import java.io.*;
import java.util.*;
import javax.microedition.io.*;
import javax.microedition.lcdui.*;
import javax.microedition.media.*;
import javax.microedition.rms.*;

public final class Ui
{
	// ===== display host, screen stack, navigation =====

	// the host canvas; `current` is the same object (SmileyPicker calls Ui.current.goBack())
	public static UiCanvas canvas;
	public static UiCanvas current;
	// the tab host, known under three names
	public static TabView display;
	public static TabView tabs;
	public static TabView navigator;
	public static String[] hotkeys = new String[10];
	public static boolean tabBarVisible;
	public static boolean swapSoftKeys;
	public static Screen backScreen;
	public static Screen pendingScreen;
	public static Screen lastScreen;
	public static Screen mainScreen;
	public static Screen rootScreen;
	public static Object currentForm;
	public static Displayable displayable;
	public static int inputState;

	/**
	 * The screen shown now; it is never also an element of stack.
	 */
	private static Screen top;
	/**
	 * Screens below top, oldest first; goBack returns to the last element.
	 */
	private static Vector stack = new Vector();
	/**
	 * A dialog asked for while no screen was shown; showScreen puts it over the next screen that
	 * is not a dialog.
	 */
	private static InputDialog pendingDialog;
	/**
	 * The screen the tab bar was opened from; goBack returns there first.
	 */
	private static Screen tabReturn;

	// Start-up: screen class, fonts, images and saved values; runs before TextLayout.init().
	public static void initialize() {
		// Reads the screen size, so it must run after screenWidth and screenHeight hold the real
		// canvas size.
		int w = screenWidth;
		int h = screenHeight;
		String[] v = Preferences.values;
		// 240x320 gives largeScreen and type 3; 240x240 gives type 3 but not largeScreen; 176x208
		// gives type 0; 128x160 gives type 1.
		largeScreen = w >= 240 && h >= 260;
		screenType = w >= 240 ? 3 : (w >= 176 ? 0 : 1);
		fontMode = "2".equals(v[11]) ? 2 : 1;
		cellSize = largeScreen ? 32 : 24;
		cellGap = largeScreen ? 24 : 16;
		displayWidth = w;
		displayHeight = h;
		barImage = loadImage(Ui.class, "bar", 0);
		barImageAlt = loadImage(Ui.class, "baralt", 0);
		arrowImage = loadImage(Ui.class, "arrow", 0);
		activeTabImage = loadImage(Ui.class, "tabs", 0);
		inactiveTabImage = loadImage(Ui.class, "tabsidle", 0);
		spriteSheet = loadImage(Ui.class, "sprites", 0, 131, 30); // the egg game's sprites: eggs, shells, the hen
		SpriteTable.loadImage(); // the Onion stickers (ConfirmCodeDialog, OnionSelectForm)
		// A missing or unparsable theme slot falls back to theme 0, and setThemeIndex also maps
		// out-of-range numbers to 0.
		try {
			setThemeIndex(Integer.parseInt(v[10]));
		} catch (Throwable t) {
			setThemeIndex(0);
		}
		if (v[7] != null) {
			yahooId = v[7];
		}
		if (v[27] != null) {
			lastId = v[27];
		}
		// For each numeric slot, a null or bad value leaves the field at its default
		// (maxImageBytes stays 30000, for example).
		try {
			lastReminderTime = Long.parseLong(v[28]);
		} catch (Throwable t) {
		}
		try {
			launchCount = Integer.parseInt(v[29]);
		} catch (Throwable t) {
		}
		try {
			maxImageBytes = Integer.parseInt(v[35]);
		} catch (Throwable t) {
		}
		try {
			// Both counters start from the same stored value.
			counter = startCount = Integer.parseInt(v[50]); // the login prompt's "Quay lai" count (FolderPromptBackAction), read as startCount
		} catch (Throwable t) {
		}
		// A null slot keeps the default; any value other than "1" means off.
		if (v[12] != null) {
			soundOn = "1".equals(v[12]);
		}
		if (v[13] != null) {
			Settings.vibrateEnabled = "1".equals(v[13]);
		}
		// the other slots the settings panel saves (SettingsPanel.saveSettings)
		animated = "1".equals(v[15]);
		Strings.setLanguage("1".equals(v[16]) ? 1 : 0);
		// Inverted: background music is on unless slot 24 is "1".
		Settings.bgmOn = !"1".equals(v[24]);
		try {
			Settings.columns = Integer.parseInt(v[37]);
		} catch (Throwable t) {
		}
		Settings.showBanner = "1".equals(v[41]);
		Settings.rows = "1".equals(v[42]) ? 1 : 0;
		Settings.showIcons = "1".equals(v[43]);
		Settings.dirty = "1".equals(v[44]);
		Settings.allowBack = "1".equals(v[47]);
		Settings.allowRetry = "1".equals(v[48]);
		Settings.allowSkip = "1".equals(v[49]);
		touchEnabled = "1".equals(v[54]);
		try {
			eggCount = Integer.parseInt(v[55]);
		} catch (Throwable t) {
		}
		// The canvas is made only once: calling this again reloads the settings and keeps it.
		// dialog and paymentDialog are the same object.
		if (canvas == null) {
			canvas = new UiCanvas();
			current = canvas;
			dialog = canvas;
			paymentDialog = canvas;
			canvas.start();
		}
	}

	// First start: intro/terms (HomeScreen); afterwards the login form.
	public static void showLogin() {
		// Until slot 20 is "1", every start shows the intro first.
		if (!"1".equals(Preferences.values[20])) {
			clearStack();
			HomeScreen intro = new HomeScreen();
			showScreen(intro, false);
			setCanvasCurrent();
		} else {
			showHome(false);
		}
	}

	// HomeScreen's continue (ResumeAction, slot 20 already stored).
	public static void continueLaunch() {
		showHome(true);
	}

	// the start/guide screen (the first starts' folder prompt: continue)
	public static void showStartup() {
		showScreen(new StartScreen(), true);
	}

	// The home before login: the account/login form (AccountSettingsScreen mode 0).
	public static void showHome(boolean first) {
		// The login form is reused only when it exists in mode 0 and this is not a first start;
		// any other form is disposed and replaced.
		if (first || loginScreen == null || loginScreen.screenMode != 0) {
			if (loginScreen != null) {
				loginScreen.dispose();
			}
			loginScreen = new AccountSettingsScreen((byte) 0);
		}
		clearStack();
		showScreen(loginScreen, false);
		setCanvasCurrent();
	}

	// Home: while logged in to Ola the screen the user is on (the list, a chat, the Yahoo sign-in form); else the login form.
	public static void showHome() {
		if (Client.getInstance().ready) {
			hideProgress();
			restoreMainScreen();
		} else {
			showHome(false);
		}
	}

	public static void goHome() {
		if (display != null && mainScreen != null) {
			showMain();
		} else {
			showHome(false);
		}
	}

	public static void resetHome() {
		// The current screen stays shown; only the way back is forgotten.
		clearStack();
		tabReturn = null;
	}

	// Builds the main tabbed UI on first use.
	private static void createMainUi() {
		// Built once; later calls return at once.
		if (display != null) {
			return;
		}
		TabView t = new TabView(0, 0, screenWidth, screenHeight);
		t.setSize(screenWidth, screenHeight);
		display = tabs = navigator = mainMenu = t;
		browser = null; // a page read from the login form ("Menu") had no tab: the reader starts again as one
		// the Ola buddy list (primaryContacts) is the main screen; then the chat tabs
		createPrimaryContacts();
		// mainScreen was just set by createPrimaryContacts, so the root and the first tab both get
		// the buddy list.
		rootScreen = mainScreen;
		addOlaListTab();
		// chats must exist before its tab is added below.
		createChats();
		t.addTab(chats, "curtChats", Strings.getInstance().chatsTitle, 1, 1, 2);
		hotkeys[2] = "curtChats";
	}

	/** The buddy list's tab, first of the tab host; put back in its place when a room's ClearOlaList took it away. */
	static void addOlaListTab() {
		// Removing first keeps a second call from leaving two "olaList" tabs.
		tabs.removeTab("olaList");
		tabs.addTab(mainScreen, "olaList", Strings.getInstance().mainTabLabel, 0, 0, 1);
		hotkeys[1] = "olaList";
	}

	public static Displayable getMainScreen() {
		// Builds the tabbed UI as a side effect.
		createMainUi();
		return canvas;
	}

	public static void showMain() {
		createMainUi();
		clearStack();
		showScreen(mainScreen, false);
		setCanvasCurrent();
	}

	public static void showMainScreen() {
		showMain();
	}

	public static void showMainMenu() {
		showMain();
	}

	public static void returnToMain() {
		showMain();
	}

	public static void returnToList() {
		setCanvasCurrent();
		goBack();
	}

	/** back to the tab a media item was opened from (its source, e.g. "chatWindow"); none: the previous screen */
	public static void openSource(String source) {
		if (source == null) {
			returnToList();
			return;
		}
		restoreMainScreen();
		navigator.navigate(source);
	}

	public static void restoreMainScreen() {
		setCanvasCurrent();
		// With nothing shown, this falls back to a home screen so the canvas is never empty.
		if (top == null) {
			goHome();
		}
		repaint();
	}

	public static void resetScreen() {
		inputState = 0;
		if (top != null) {
			top.setSuspended(false);
			top.closeAll();
			top.invalidate();
		}
	}

	private static void setCanvasCurrent() {
		// Does nothing until the canvas and the MIDlet exist.
		if (canvas != null && OlaMEMIDlet.display != null && OlaMEMIDlet.instance != null) {
			// a TextBox an Alert took the place of (the player's comment: setCurrent(alert, form)) is never hidden by
			// MicroEmulator and keeps taking every key; one shown and hidden on the way back from a native screen hands the keys
			// back to the canvas
			if (OlaMEMIDlet.display.getCurrent() != canvas) {
				OlaMEMIDlet.display.setCurrent(new TextBox("", "", 1, TextField.ANY));
			}
			OlaMEMIDlet.display.setCurrent(canvas);
		}
	}

	// ---- the screen stack
	public static Screen getCurrentScreen() {
		return top;
	}

	public static Screen currentScreen() {
		return top;
	}

	// Displayable getters: the host canvas, to come back to from native Forms/TextBoxes.
	public static Displayable getScreen() {
		return canvas;
	}

	public static Displayable getDisplayable() {
		return canvas;
	}

	public static Displayable mainDisplayable() {
		return canvas;
	}

	public static Displayable getCurrentUser() {
		return canvas;
	}

	public static Displayable getCurrentIndex() {
		return canvas;
	}

	public static Displayable getSelectedPosition() {
		return canvas;
	}

	public static Displayable waitScreen() {
		beginWait();
		return canvas;
	}

	public static void showScreen(Screen s, boolean push) {
		// A null screen is ignored.
		if (s == null) {
			return;
		}
		Screen old = top;
		// Reopening the shown screen only repaints it; the stack is left as it is, even with push.
		if (old == s) {
			s.invalidate();
			return;
		}
		// The new screen leaves the stack, so it is never both shown and waiting under itself.
		stack.removeElement(s);
		// With push the old screen waits for goBack; without it, it is dropped from the way back
		// but not disposed.
		if (push && old != null) {
			stack.addElement(old);
		}
		if (old != null) {
			// The old screen is paused before the new one resumes.
			old.pause();
		}
		top = s;
		if (!(s instanceof InputDialog)) {
			backScreen = s; // where "back" (BackAction) returns from a dialog
		}
		// A TabView is always resized; other screens only when their size differs from the canvas.
		if (s instanceof TabView || s.width != screenWidth || s.height != screenHeight) {
			s.setSize(screenWidth, screenHeight);
		}
		s.resume();
		// Keeps the tab bar's selection on the screen that is now shown.
		if (display != null && s != display) {
			display.selectCurrentScreenTab();
		}
		// A dialog held back while nothing was shown opens over this screen, which becomes its
		// owner, and is pushed so back returns here. The recursive call already invalidated and
		// repainted.
		if (pendingDialog != null && !(s instanceof InputDialog)) {
			InputDialog d = pendingDialog;
			pendingDialog = null;
			d.owner = s;
			showScreen(d, true);
			return;
		}
		s.invalidate();
		repaint();
	}

	// BackAction: back to a known screen
	public static void showScreen(Screen s) {
		showScreen(s, false);
	}

	public static void showScreen() {
		setCanvasCurrent();
		if (top == null) {
			goHome();
		}
		repaint();
	}

	public static void showScreen(short id) {
		// Hotkey slots are 0 to 9; an empty or unknown slot only shows the current screen again.
		if (display != null && id >= 0 && id < hotkeys.length && hotkeys[id] != null) {
			display.selectByName(hotkeys[id]);
		} else {
			showScreen();
		}
	}

	public static void openScreen(Screen s, boolean push) {
		setCanvasCurrent();
		showScreen(s, push);
	}

	/** The "me" screen (MeScreenTask): the tab "meScreen" with the own name, status text and the profile's answer (105). */
	public static void openScreen(String name, boolean fresh, short provider, Object data) {
		// A new screen is made on every call.
		meScreen = new MeScreen();
		if (tabs != null) {
			tabs.addTab(meScreen, "meScreen", Strings.getInstance().aboutItemLabel, 3, 3, 5);
		}
		// MeScreen.onTick shows no account while provider is below 0.
		profileView.provider = -1; // none until the server answers
		showProfile(name);
	}

	// Pops the top screen; from the tab bar, goes back to the screen it was opened on.
	public static void goBack() {
		// From the tab bar, goBack returns to the screen the bar was opened on, before it touches
		// the stack.
		if (top != null && top == display && tabReturn != null) {
			Screen s = tabReturn;
			tabReturn = null;
			showScreen(s, false);
			return;
		}
		// With an empty stack the current screen stays.
		if (stack.size() == 0) {
			return;
		}
		Screen s = (Screen) stack.lastElement();
		stack.removeElementAt(stack.size() - 1);
		showScreen(s, false);
	}

	public static void closeScreen() {
		goBack();
	}

	public static void closeScreen(boolean dispose) {
		Screen s = top;
		goBack();
		// Disposes only when goBack really left the screen, so a screen still shown is never
		// disposed.
		if (dispose && s != null && s != top) {
			s.dispose();
		}
	}

	// Drops everything below the current screen (and any open dialog on top of it).
	public static void clearStack() {
		// Each pass takes the top dialog off through removeDialog, so owners and wait popups move
		// as they do on a single close.
		while (top instanceof InputDialog) {
			removeDialog((InputDialog) top);
		}
		stack.removeAllElements();
	}

	// Tab bar requested by a screen (Screen.keyPressed sets actionFlag after -3/-4).
	static void showTabBar() {
		// The bar never opens over itself or over a dialog.
		if (display == null || top == display || top instanceof InputDialog) {
			return;
		}
		tabReturn = top;
		showScreen(display, false);
	}

	public static void resetState() {
		actionFlag = 0;
		actionKey = 0;
		pendingFlag = 0;
		pendingKey = 0;
		inputState = 0;
	}

	public static void setMenuVisible(boolean visible) {
		if (top != null) {
			if (visible) {
				top.openDialog(3, -1);
			} else {
				top.closeAll();
			}
		}
	}

	// ---- repainting
	public static void repaint() {
		// The top screen is invalidated before the canvas repaint, so its next paint redraws it.
		if (top != null) {
			top.invalidate();
		}
		if (canvas != null) {
			canvas.repaint();
		}
	}

	public static void repaintAll() {
		repaint();
	}

	public static void refresh() {
		repaint();
	}

	public static void refreshDisplay() {
		repaint();
	}

	public static void refreshScreen() {
		repaint();
	}

	public static void refreshView() {
		repaint();
	}

	public static void refreshAll() {
		repaint();
	}

	public static void updateScreen() {
		repaint();
	}

	public static void refreshMainMenu() {
		if (mainScreen != null) {
			mainScreen.refresh();
		}
		repaint();
	}

	public static void paintOverlay(Graphics g) {
		if (top != null) {
			top.paintOverlay(g);
		}
	}

	public static void paintTitleBar(Graphics g, int h) {
		g.setColor(palette[40]);
		g.fillRect(0, 0, screenWidth, h);
		g.setColor(palette[70]);
		g.drawLine(0, h - 1, screenWidth, h - 1);
	}
	// ===== dialogs, progress, toasts, input fields =====

	// The text field of the input dialog; every name is the same object.
	public static final TextInput inputField = new TextInput("", "", 0, 0, 10, 0);
	// sticker picker of the Onion dialog (flags 23); its choice is Settings.current.id
	public static OnionSelectForm onionPicker;
	/**
	 * All these names are inputField itself: text set under one shows under all. Only
	 * secondInputField, passwordField, confirmField and groupField are separate fields.
	 */
	public static final TextInput nameField = inputField;
	public static final TextInput inputBox = inputField;
	public static final TextInput xtField = inputField;
	public static final TextInput messageField = inputField;
	public static final TextInput secondInputField = new TextInput("", "", 0, 0, 10, 0);
	public static final TextInput passwordField = new TextInput("", "", 0, 0, 10, 2);
	public static final TextInput confirmField = new TextInput("", "", 0, 0, 10, 2);
	// group of a new contact (flag 3); getValue() gives the group name
	public static final TextInput groupField = new TextInput("", "", 0, 0, 10, 0);
	public static final TextInput groupSelector = groupField;
	public static EditBox pinBox;
	public static String clipboard;
	public static String pasteText;
	public static String draftText;
	// dialog layer of the host: dialog.close(), paymentDialog.hide()
	public static UiCanvas dialog;
	public static UiCanvas paymentDialog;

	static String toastText;
	private static int toastTicks;

	// flags: 4 one field, 16 long text, 17 two fields, 8 old/new/confirm password, 3 field + group, else plain
	// a new prompt starts with empty fields
	private static Item2[] fieldsFor(int flags) {
		Item2[] fields = dialogFields(flags);
		// Fields are emptied only when the prompt has fields; a plain note leaves typed texts
		// alone.
		if (fields != null) {
			clearFieldTexts();
		}
		return fields;
	}

	private static Item2[] dialogFields(int flags) {
		// inputField is shared, so it is reset every time; otherwise an earlier long-text or
		// password prompt would leave it expanded, at 1000 characters, or masked.
		inputField.expanded = false;
		inputField.setConstraints(0);
		inputField.setMaxLength(256);
		inputField.setTitle("");
		// Exact flag values are tested before the bit-4 test. For example, 20 (16|4) gives one
		// plain field, not the long-text one, and 12 has bit 4 but opens the options.
		if (flags == 8) {
			inputField.setConstraints(TextField.PASSWORD);
			passwordField.setConstraints(TextField.PASSWORD);
			confirmField.setConstraints(TextField.PASSWORD);
			return new TextInput[] { inputField, passwordField, confirmField };
		} else if (flags == 17) {
			return new TextInput[] { inputField, secondInputField };
		} else if (flags == 3) {
			return new TextInput[] { inputField, groupField };
		} else if (flags == 16) {
			inputField.expanded = true;
			inputField.setMaxLength(1000);
			return new TextInput[] { inputField };
		} else if (flags == 23) {
			// the Onion dialog: the sticker picker (left/right) and its text
			if (onionPicker == null) {
				onionPicker = new OnionSelectForm(0, 0);
			}
			return new Item2[] { onionPicker, inputField };
		} else if ((flags & 4) != 0 && flags != 12) {
			return new TextInput[] { inputField };
		} else if (flags == 12) {
			return notifyOptions();
		} else if (flags == 10) {
			// "Choose a friend": left/right pick one of the buddy list's friends (recordList's cursor)
			recordList = new ItemList();
			recordList.items = recordList.visible = mainView.list.getSelection();
			// Names are built in item order, so the choice's index is also recordList's index.
			String[] names = new String[recordList.items.length];
			for (int i = 0; i < names.length; i++) {
				names[i] = recordList.items[i].getName();
			}
			final CompoList choice = new CompoList("", names, 0, 100);
			choice.listener = new Action() {
				public void run() {
					recordList.setCursor(choice.getSelectedIndex());
				}
			};
			return new Item2[] { choice };
		}
		return null;
	}

	// a chat's notification check boxes (NotificationOptionsAction sets them, OptionsConfirmAction reads them);
	// "mute" clears the other three, checking one of them clears "mute"
	private static Item2[] notifyOptions() {
		// The boxes are made once and reused, so their checked state carries over from one dialog
		// to the next.
		if (Settings.soundOption == null) {
			Settings.soundOption = new CheckBoxItem(Strings.getInstance().soundTitle);
			Settings.vibrateOption = new CheckBoxItem(Strings.getInstance().vibrationTitle);
			Settings.hintsOption = new CheckBoxItem(Strings.getInstance().hintTitle);
			Settings.mutedOption = new CheckBoxItem(Strings.getInstance().muteLabel);
			// One shared action: checking any of the three unchecks mute.
			Action unmute = new Action() {
				public void run() {
					Settings.mutedOption.checked = false;
				}
			};
			Settings.soundOption.onCheck = unmute;
			Settings.vibrateOption.onCheck = unmute;
			Settings.hintsOption.onCheck = unmute;
			Settings.mutedOption.onCheck = new Action() {
				public void run() {
					Settings.soundOption.checked = false;
					Settings.vibrateOption.checked = false;
					Settings.hintsOption.checked = false;
				}
			};
		}
		return new Item2[] { Settings.soundOption, Settings.vibrateOption, Settings.hintsOption, Settings.mutedOption };
	}

	private static void openDialog(String msg, String[] labels, Action[] acts, Item2[] fields, int seconds) {
		Screen under = top;
		// A dialog without fields on top (a note) is replaced, not stacked: the new dialog takes
		// over its owner and the note is not pushed.
		boolean replace = under instanceof InputDialog && !((InputDialog) under).hasFields();
		InputDialog d = new InputDialog(replace ? ((InputDialog) under).owner : under, msg, labels, acts, fields, seconds);
		// With no screen shown, only the latest such dialog is kept.
		if (under == null) {
			pendingDialog = d;
			return;
		}
		showScreen(d, !replace);
	}

	// Closes one dialog, wherever it is; a wait popup on it moves to the screen beneath.
	static void removeDialog(InputDialog d) {
		// A dialog that was never shown is simply dropped.
		if (d == pendingDialog) {
			pendingDialog = null;
			return;
		}
		if (top == d) {
			// Read before leaving, because the dialog stops being top.
			boolean busy = d.isSuspended();
			// Back to the stacked screen if there is one, else to the owner, else nothing is
			// shown.
			if (stack.size() > 0) {
				goBack();
			} else if (d.owner != null) {
				showScreen(d.owner, false);
			} else {
				top = null;
			}
			// A wait popup open on the dialog moves to the screen now shown, with its title.
			if (busy && top != null && top != d) {
				top.title = d.title;
				top.setSuspended(true);
			}
		} else if (stack.removeElement(d)) {
			// Dialogs that were opened over the removed one take its owner, so none points to a
			// closed dialog.
			for (int i = 0; i < stack.size(); i++) {
				if (stack.elementAt(i) instanceof InputDialog && ((InputDialog) stack.elementAt(i)).owner == d) {
					((InputDialog) stack.elementAt(i)).owner = d.owner;
				}
			}
			// Same for the dialog on top.
			if (top instanceof InputDialog && ((InputDialog) top).owner == d) {
				((InputDialog) top).owner = d.owner;
			}
		}
		repaint();
	}

	public static void showDialog(String title, String[] labels, Action[] acts, int flags) {
		openDialog(title, labels, acts, fieldsFor(flags), 0);
	}

	public static void showDialog(String title, String label, Action act, int flags) {
		openDialog(title, new String[] { label }, new Action[] { act }, fieldsFor(flags), 0);
	}

	public static void showChoice(String title, String[] labels, Action[] acts, int flags) {
		showDialog(title, labels, acts, flags);
	}

	public static void showOptions(String title, String[] labels, Action[] acts, int flags) {
		showDialog(title, labels, acts, flags);
	}

	public static void showMenu(String title, String[] labels, Action[] acts, int flags) {
		showDialog(title, labels, acts, flags);
	}

	// "Menu" (beside "Hoi dap", and in the list's and the login form's submenus): the portal's menu, its first page
	public static void showMenu() {
		AppController.getInstance().openUrl(null);
	}

	public static void showConfirm(String msg, String label, Action act, int flags) {
		showDialog(msg, new String[] { label, Strings.getInstance().cancelLabel }, new Action[] { act, cancelAction }, flags);
	}

	public static void showInput(String prompt, String label, Action act, int flags) {
		// OR 4 makes any other flags a one-field prompt, unless an exact value such as 12 or 23 is
		// matched first.
		showDialog(prompt, new String[] { label, Strings.getInstance().cancelLabel }, new Action[] { act, cancelAction }, flags | 4);
	}

	// Native text box; the caller sets its callback and shows it.
	public static void showInputBox(String prompt, String text, int maxLen, int constraints) {
		try {
			// A text the constraints reject falls back to an empty box with ANY.
			pinBox = new EditBox(prompt, text, maxLen, constraints);
		} catch (IllegalArgumentException e) {
			pinBox = new EditBox(prompt, "", maxLen, TextField.ANY);
		}
	}

	// Message with an OK button; seconds > 0 closes it by itself.
	private static void showNote(String msg, int seconds) {
		openDialog(msg, new String[] { Strings.getInstance().okLabel }, new Action[] { closeAction }, null, seconds);
	}

	public static void showAlert(String msg) {
		showNote(msg, 0);
	}

	public static void showAlert(String msg, int seconds) {
		showNote(msg, seconds);
	}

	public static void showAlert(String msg, String label, Action act, int flags) {
		showDialog(msg, label, act, flags);
	}

	public static void showInfo(String msg) {
		showNote(msg, 0);
	}

	public static void showInfo(String msg, String label, Action act, int flags) {
		showDialog(msg, label, act, flags);
	}

	public static void showError(String msg) {
		showNote(msg, 0);
	}

	public static void showError(String msg, int seconds) {
		showNote(msg, seconds);
	}

	public static void showWarning(String msg, int seconds) {
		showNote(msg, seconds);
	}

	public static void showMessage(String msg) {
		showNote(msg, 0);
	}

	public static void showMessage(String msg, Object unused) {
		showNote(msg, 0);
	}

	// ---- toasts: a short line over the screen, no focus taken
	public static void showToast(String msg) {
		toastText = msg;
		// showNotice counts 20 ticks a second, so 50 ticks last about 2.5 seconds of those.
		toastTicks = 50;
		if (canvas != null) {
			canvas.repaint();
		}
	}

	public static void showToast(String msg, int icon) {
		showToast(msg);
	}

	public static void showPresenceToast(String msg, int device, int icon) {
		showToast(msg);
	}

	public static void showBanner(String msg, int icon, int kind, boolean sticky) {
		showToast(msg);
	}

	public static void showNotice(String msg) {
		showToast(msg);
	}

	public static void showNotice(String msg, int seconds) {
		showToast(msg);
		// 3 seconds give 60 ticks; 0 or less keeps 50.
		toastTicks = seconds > 0 ? seconds * 20 : 50;
	}

	static void tickToast() {
		if (toastTicks > 0) {
			--toastTicks;
			// A repaint is asked for only when the toast ends.
			if (toastTicks == 0) {
				toastText = null;
				repaint();
			}
		}
	}

	static void paintToast(Graphics g) {
		if (toastText == null || TextLayout.smallFont == null) {
			return;
		}
		int w = TextLayout.smallFont.getWidth(toastText) + 12;
		// On a 176-wide screen a 100-pixel text gives w = 112 and x = 32. Wider boxes are capped
		// at the screen width minus 4, and the text is not cut.
		if (w > screenWidth - 4) {
			w = screenWidth - 4;
		}
		int h = TextLayout.smallFont.getHeight() + 6;
		int x = (screenWidth - w) / 2;
		g.setColor(0x333333);
		g.fillRoundRect(x, 4, w, h, 8, 8);
		g.setColor(0xFFFFFF);
		g.drawRoundRect(x, 4, w - 1, h - 1, 8, 8);
		TextLayout.smallFont.setColor(0xFFFFFF);
		TextLayout.smallFont.drawString(g, toastText, screenWidth / 2, 7, Graphics.HCENTER);
	}

	// ---- wait popup: Screen.setSuspended draws the box, title and spinner
	public static void showProgress(String msg) {
		if (top != null) {
			// The wait text overwrites the top screen's title.
			top.title = msg != null ? msg : Strings.getInstance().waitMessage;
			top.setSuspended(true);
		}
		repaint();
	}

	public static void showProgress() {
		showProgress(null);
	}

	public static void hideProgress() {
		if (top != null) {
			top.setSuspended(false);
		}
		// Screens in the stack are also cleared, because removeDialog can move a wait popup down
		// onto them.
		for (int i = 0; i < stack.size(); i++) {
			((Screen) stack.elementAt(i)).setSuspended(false);
		}
		repaint();
	}

	public static void showLoading() {
		showProgress(null);
	}

	public static void showLoading(String msg) {
		showProgress(msg);
	}

	public static void hideLoading() {
		hideProgress();
	}

	public static void showBusy() {
		showProgress(null);
	}

	public static void setBusy(boolean busy) {
		if (busy) {
			showProgress(null);
		} else {
			hideProgress();
		}
	}

	public static void setBusy(String msg) {
		showProgress(msg);
	}

	public static void setLoading(boolean busy) {
		setBusy(busy);
	}

	public static void setRefreshing(boolean busy) {
		setBusy(busy);
	}

	public static void showWaiting(String msg) {
		showProgress(msg);
	}

	public static void showWaitScreen() {
		showProgress(null);
	}

	public static void showStatus(String msg) {
		showProgress(msg);
	}

	public static void showStatus(short id) {
		showProgress(null);
	}

	public static void showPrompt(String msg, boolean busy, boolean cancelable) {
		if (busy) {
			showProgress(msg);
		} else {
			showToast(msg);
		}
	}

	public static void beginWait() {
		showProgress(null);
	}

	public static void endWait() {
		hideProgress();
	}

	// a server request starts: busy until its answer; the text dialog it was sent from (SendMessageCallback) is done with
	public static void beginAction() {
		// Only a dialog with fields is closed; a note on top stays.
		if (top instanceof InputDialog && ((InputDialog) top).hasFields()) {
			removeDialog((InputDialog) top);
		}
		showProgress(null);
	}

	// ---- closing
	// closes the top dialog: an input dialog, else the wait popup (an SMS's done-callback after beginWait)
	public static void closeDialog() {
		// In order: the visible dialog, then a dialog that was held back, and only then the wait
		// popup.
		if (top instanceof InputDialog) {
			removeDialog((InputDialog) top);
		} else if (pendingDialog != null) {
			pendingDialog = null;
		} else {
			hideProgress();
		}
	}

	public static void hideDialog() {
		closeDialog();
	}

	public static void dismissDialog() {
		closeDialog();
	}

	public static void dismissPopup() {
		closeDialog();
	}

	public static void dismiss() {
		closeDialog();
	}

	public static void closeConfirm() {
		closeDialog();
	}

	/** an entry card's cancel (DetailForm): back to the screen it was opened on */
	public static void cancel() {
		closeScreen(true);
	}

	/** closes the open menu, or the dialog on top whose button was chosen */
	public static void closeMenu() {
		if (top instanceof InputDialog) {
			removeDialog((InputDialog) top);
		} else if (top != null) {
			top.closeMenu();
		}
	}

	public static void hideMenu() {
		if (top != null) {
			top.closeAll();
		}
	}

	public static void hideMenus() {
		hideMenu();
	}

	// Empties the dialog fields and closes the input dialogs (before a new prompt or after its answer).
	public static void clearFields() {
		// Every stacked dialog is closed before the texts are emptied.
		while (top instanceof InputDialog) {
			removeDialog((InputDialog) top);
		}
		clearFieldTexts();
	}

	private static void clearFieldTexts() {
		inputField.clear();
		secondInputField.clear();
		passwordField.clear();
		confirmField.clear();
		groupField.clear();
	}

	public static void clearInput() {
		clearFields();
	}

	// ---- content screens
	public static void showTable(String title, String[] rows, String[] data, int mode) {
		MessageListScreen s = browserScreen();
		s.showMenu(title, rows, data, mode);
		hideProgress();
		showBrowser(s);
	}

	public static void showMessages(Message2[] messages, String title) {
		MessageListScreen s = browserScreen();
		s.title = title;
		s.showMessages(messages);
		hideProgress();
		showBrowser(s);
	}

	// the portal's one reader (tab "browserScreen"): pages follow each other in its history (prev/next)
	private static MessageListScreen browserScreen() {
		// One reader for all pages. It is made again whenever browser holds anything else, such as
		// null after createMainUi.
		if (!(browser instanceof MessageListScreen)) {
			browser = new MessageListScreen();
			if (tabs != null) {
				tabs.addTab((Screen) browser, "browserScreen", Strings.getInstance().browserLabel, 10, 10, 9);
			}
		}
		return (MessageListScreen) browser;
	}

	private static void showBrowser(MessageListScreen s) {
		// With the tab host the reader's tab opens; without it the reader is pushed on the stack.
		if (tabs != null) {
			tabs.open("browserScreen");
		} else {
			showScreen(s, true);
		}
	}


	public static void showFiles(AnsiCode[] files) {
		hideProgress();
		if (files != null) {
			PageListScreen s = new PageListScreen(asCollections(files));
			fileBrowser = browserOf(s);
			showScreen(s, true);
		}
	}

	public static void showGallery(AnsiCode[] files) {
		hideProgress();
		if (files != null) {
			PageListScreen s = new PageListScreen(asCollections(files));
			galleryBrowser = browserOf(s);
			showScreen(s, true);
		}
	}

	// the collections (37, 67) arrive as name, extra (their id) and level (their entries): PageListScreen's names
	private static AnsiCode[] asCollections(AnsiCode[] files) {
		for (int i = 0; i < files.length; i++) {
			// Only entries that carry extra are mapped. The array is changed in place and
			// returned.
			if (files[i].extra != null) {
				files[i].groupId = files[i].extra.longValue();
				files[i].groupName = files[i].name;
				files[i].replies = files[i].level;
			}
		}
		return files;
	}

	// the open page list takes the entries the server sends for one of its collections (signalIdPeers/-PeersB)
	private static FileBrowser browserOf(final PageListScreen s) {
		return new FileBrowser() {
			public void showFiles(String folderId, AnsiCode[] entries) {
				for (int i = 0; entries != null && i < entries.length; i++) {
					AnsiCode e = entries[i];
					// An entry without a title but with a path is a page entry, and its fields are
					// mapped the same way.
					if (e.title == null && e.path != null) { // an entry of a page (40): id, title, count, amount
						e.entryId = e.time;
						e.title = e.path;
						e.replies = e.level;
						e.amount = e.version;
						e.setKeyText(String.valueOf(e.time));
					}
				}
				// Entries for a folder that is no longer in the list are dropped.
				if (entries != null && s.getModel().findItem(folderId) != null) {
					s.addToCollection(folderId, entries);
				}
			}

			public void addFile(AnsiCode file, String folderId) {
				showFiles(folderId, new AnsiCode[] { file });
			}
		};
	}

	public static void showImage(String title, int mode) {
		hideProgress();
		// A static, set before the viewer is built; it holds for later viewers until it is set
		// again.
		PictureViewerScreen.screenMode = mode; // 0 a picture, 1 a paid one (price, share, forward), 2 a user's own (chat, invite)
		showScreen(new PictureViewerScreen(title), true);
	}

	public static void showPicture(String title, int mode, boolean play) {
		showImage(title, mode);
	}

	public static void showChats() {
		if (display != null) {
			display.selectByName("curtChats");
		}
	}

	public static void showContacts() {
		showMain();
		// showMain built the tab host, so display is not null here.
		display.selectByName("olaList");
	}

	public static void showAbout() {
		// A missing version property gives an empty version.
		String version = OlaMEMIDlet.instance != null ? OlaMEMIDlet.instance.getAppProperty("MIDlet-Version") : null;
		showNote(Strings.getInstance().aboutLabel + ": OlaME " + (version != null ? version : "") + " - " + Settings.helpText, 0);
	}

	public static void showHelp() {
		showNote(Strings.getInstance().recordAgainPrompt, 0);
	}

	public static void showHelpPage(short page) {
		showHelp();
	}

	// views still missing: keep what arrived, end the wait
	public static Object shownData;

	public static void showAccounts(AccountRecord[] data) {
		hideProgress();
		// If the list is already shown it is refilled in place; otherwise a new list is pushed.
		if (linkList != null && top == linkList) {
			linkList.loadEntries(data);
			linkList.invalidate();
		} else if (data != null) {
			linkList = new EntryListScreen(data);
			showScreen(linkList, true);
		}
	}

	// ---- entry lists (EntryListScreen)
	/** commands kept for the entry lists' shared action button (ActionCallback runs them) */
	public static ObjectList savedItems = null;

	public static void runAction() {
		// Runs every saved command's listener in order; no saved commands means nothing runs.
		for (int i = 0; savedItems != null && i < savedItems.size(); i++) {
			((Command2) savedItems.get(i)).listener.run();
		}
	}

	public static void showEmpty() {
		showNote(Strings.getInstance().noObserversMessage, 0);
	}

	// the entry picked in its account (state 1) or not (0) goes to the server as the entry's state
	public static void selectEntry(long entryId) {
		AppController.getInstance().markRead(new long[] { entryId }, new byte[] { 1 });
	}

	public static void deselectEntry(long entryId) {
		AppController.getInstance().markRead(new long[] { entryId }, new byte[] { 0 });
	}

	public static void moveSelection() {
		goBack();
	}

	// the connection menu (MainMenuCallback) marks the session connected
	public static void setConnected(boolean on) {
		Settings.connected = on;
	}

	// a status text just published (DelayedSaveAction) is kept as the own status text
	public static void storeText(String text, Object target) {
		savedName = text;
	}

	// the batches (81: id, title, subtitle) are the rooms of the friend finder, a MenuScreen (whose folders are ListEntry):
	// it takes the members of the room opened there (84-86) and finds a room's chat by its id (87)
	public static void showBatches(ListEntry[] data) {
		shownData = data;
		hideProgress();
		if (data != null) {
			MenuScreen s = roomMembers = new MenuScreen();
			playlistHolder = new ListHolder(); // the rooms, keyed by id: closing the open room takes it off
			playlistHolder.list = s.model;
			for (int i = 0; i < data.length; i++) {
				// The timestamp as a string becomes both the id and the key.
				data[i].id = String.valueOf(data[i].getTimestamp());
				data[i].setKey(data[i].id);
				data[i].enabled = false; // its row shows the subtitle, not the key
				data[i].tooltip = data[i].getSubtitle();
			}
			s.model.setItems(data);
			showScreen(s, true);
		}
	}

	// the record groups (100: name, id, count) as folders of a page list like the collections (37); the records of
	// one group (101: title, stamp) join its folder (signalIdWidgets -> recordBrowser)
	public static void showRecords(Record[] data) {
		shownData = data;
		hideProgress();
		if (data != null) {
			AnsiCode[] groups = new AnsiCode[data.length];
			for (int i = 0; i < data.length; i++) {
				groups[i] = new AnsiCode();
				groups[i].groupId = data[i].getTime();
				groups[i].groupName = data[i].getName();
				groups[i].replies = data[i].getKind();
			}
			final PageListScreen s = new PageListScreen(groups);
			recordBrowser = new RecordBrowser() {
				public void showRecords(String folderId, Record[] records) {
					// Null records give an empty list of entries.
					AnsiCode[] entries = new AnsiCode[records != null ? records.length : 0];
					for (int i = 0; i < entries.length; i++) {
						entries[i] = new AnsiCode();
						entries[i].title = records[i].getTitle();
						entries[i].entryId = records[i].getStamp();
						entries[i].setKeyText(String.valueOf(records[i].getStamp()));
					}
					// Records for a group that is no longer listed are dropped.
					if (s.getModel().findItem(folderId) != null) {
						s.addToCollection(folderId, entries);
					}
				}
			};
			showScreen(s, true);
		}
	}

	/** a history (103, sorted by time) is shown in the chat of that contact or channel */
	public static void showHistory(String id, boolean fresh, short provider, Message2[] messages) {
		shownData = messages;
		hideProgress();
		if (messages == null || chats == null) {
			return;
		}
		// The chat is opened first without selecting it, so findChat finds its view.
		openChat(id, false, (short) 0, null);
		ChatView view = chats.findChat(id, (short) 0);
		view.addMessage(Strings.getInstance().lobby, 7, "", -1); // the label of the menu entry that asked for it ("history" is "Quit")
		// Messages come newest first, so they are walked from the end: with three messages, index
		// 2 is added first.
		for (int i = messages.length - 1; i >= 0; i--) { // newest first: shown oldest first
			// The sender id is compared with the lowercase own name. Own lines get no sender
			// prefix and kind 0; others get kind 1.
			boolean own = messages[i].getSenderId().equals(currentUser.toLowerCase());
			view.addMessage("(" + Codec.formatTime(messages[i].getTime()) + ") " + (own ? "" : messages[i].getSenderId() + ": ") + messages[i].getMessageText(), own ? 0 : 1, messages[i].getSenderId(), -1);
		}
		openChat(id, true, (short) 0, null);
	}

	/** An entry card (name, title, date, time, image): DetailForm; the own one can be edited and saved. */
	public static void showEntry(String line, String a, String b, long time, byte[] data, byte kind) {
		shownData = line;
		hideProgress();
		openScreen(new DetailForm(line, a, b, time, data, kind), true);
	}

	public static void showProfile(String alias) {
		shownData = alias;
		hideProgress();
		profileView.name = alias; // the answer to the request (105) sets its provider
		Client.getInstance().requestStatus(alias);
	}

	public static void showListEntries(Object data) {
		shownData = data;
		hideProgress();
	}

	// the viewer's "Luu" -> "Dong y" without VIP (SavePictureAction): SubmitAction keeps the picture shown (the media cache's
	// "1204", the start-up picture), "Da luu"
	public static void showSaveForm(Object data) {
		new SubmitAction(null).run();
	}

	// "Xem" on the login answer's notice (NoticeViewAction; signalNameE keeps its text): the notice as a page in the reader
	public static void showDetail(Object item) {
		Message2[] page = { new Message2(), new Message2() };
		page[0].setMessageText(Strings.getInstance().alertTitle);
		page[1].setMessageText((String) item);
		showMessages(page, Strings.getInstance().alertTitle);
	}

	// "Chon" in the Ola list: its check boxes on or off (TreeView's check mode: fire ticks a contact); "Moi vao chat"
	// adds the ticked contacts to the chat last shown (SendRecipientsAction: selectedNames, clearRecipients)
	public static void showSelection() {
		if (primaryContacts != null) {
			// Each call toggles check mode.
			if (primaryContacts.panel.checkable) {
				primaryContacts.panel.disableCheckMode(false);
			} else {
				primaryContacts.panel.enableCheckMode();
			}
		}
		repaint();
	}

	/** the contacts ticked in the Ola list join the recipients (clear: unticked, and the check boxes go) */
	private static void tickedContacts(boolean clear) {
		MenuNode[] groups = primaryContacts != null ? primaryContacts.getModel().items : null;
		for (int i = 0; groups != null && i < groups.length; i++) {
			MenuNode[] c = groups[i].getChildren();
			for (int j = 0; c != null && j < c.length; j++) {
				// hidden marks a ticked contact; contains keeps an id from being added twice.
				if (c[j].hidden && !clear && !recipients.contains(c[j].getId())) {
					recipients.addElement(c[j].getId());
				}
				// With clear, every contact is unticked; otherwise the marks stay.
				c[j].hidden = c[j].hidden && !clear;
			}
		}
		if (clear && primaryContacts != null) {
			primaryContacts.panel.disableCheckMode(false);
		}
	}

	// ==== screen metrics, palette, images, drawing helpers ====

	// size of the full-screen canvas (SplashCanvas writes them before initialize())
	public static int screenWidth = 176;
	public static int screenHeight = 208;
	// clip size of the visible display area (CameraScreen); set with the metrics
	public static int displayWidth = 176;
	public static int displayHeight = 208;
	// 0 medium, 1 small, 2 large, 3 xlarge (read by TextLayout before it picks the fonts)
	public static int screenType = 1;
	// 2 = large system fonts (Preferences.values[11])
	public static int fontMode = 1;
	public static boolean largeScreen = false;
	// height of one small-font row (written by TextLayout.init)
	public static int rowHeight = 20;
	// tab icon sizes: selected (cellSize) and idle (cellGap) frame width in the tab strips
	public static int cellSize = 24;
	public static int cellGap = 16;

	// theme colours: palette[0] darkest .. palette[40] theme colour .. palette[78] lightest
	public static int themeIndex = 0;
	public static final int[] THEME_COLORS = { 0x2A6FC9, 0x2E9E3E, 0xD0561C, 0xB0287A, 0x555555 };
	public static final int[] palette = new int[80];
	// same table under the names some painters use
	public static final int[] colors = palette;
	public static final int[] frameImages = palette;

	// status bar, tab strip and sprite images (placeholders until the resources exist)
	public static Image barImage;
	public static Image barImageAlt;
	public static Image arrowImage;
	public static Image activeTabImage;
	public static Image inactiveTabImage;
	public static Image spriteSheet;
	// images of the current picture viewer (PictureViewerScreen) and the one shown
	public static Image[] images;
	public static int imageIndex = 0;

	// status bar extras
	public static boolean showArrow = true;
	public static boolean showStats = false;
	public static String statsLabel = "";
	public static int statsValue = 0;
	public static int statsX = 2;
	public static int memoryX = 60;

	// weighted marker records of the last marker packet (ChatScreenController.signalIndexMarkers)
	public static Banner[] styles;

	static {
		setPalette(THEME_COLORS[0]);
	}

	/** Fills the palette with a ramp black -> base (index 40) -> white (index 78..79). */
	public static void setPalette(int base) {
		for (int i = 0; i < palette.length; i++) {
			if (i <= 40) {
				// Integer steps: for base 0x2A6FC9, palette[20] is 0x153764 and palette[0] is
				// black.
				palette[i] = blend(0x000000, base, i, 40);
			} else {
				// 38 steps from index 40, so palette[78] and palette[79] are both pure white.
				palette[i] = blend(base, 0xFFFFFF, i - 40, 38);
			}
		}
	}

	/** Applies theme number index (Preferences.values[10]). */
	public static void setThemeIndex(int index) {
		// Out-of-range numbers take theme 0.
		if (index < 0 || index >= THEME_COLORS.length) {
			index = 0;
		}
		themeIndex = index;
		setPalette(THEME_COLORS[index]);
	}

	/** Names of the themes in THEME_COLORS (the settings panel's theme picker shows them). */
	public static final String[] themes = { "Blue", "Green", "Orange", "Pink", "Grey" };

	/** A settings change is told in a toast; a theme's name also applies that theme. */
	public static void setTheme(String text) {
		for (int i = 0; i < themes.length; i++) {
			// Text that is not a theme name only shows the toast.
			if (themes[i].equals(text)) {
				setThemeIndex(i);
			}
		}
		showToast(text);
	}

	/** Frame of colour rgb around an area, drawn over its items (SettingsPanel). */
	public static void fillArea(Graphics g, int rgb, int x, int y, int w, int h) {
		drawRect(g, rgb, x, y, w, h);
	}

	/** Colour step of c1 -> c2: step n of total. */
	public static int blend(int c1, int c2, int n, int total) {
		// When n reaches total, or total is 0 or less, the result is c2. The alpha byte is always
		// dropped.
		if (total <= 0 || n >= total) {
			return c2 & 0xFFFFFF;
		}
		if (n <= 0) {
			return c1 & 0xFFFFFF;
		}
		// For example, blend(0x000000, 0xFFFFFF, 1, 4) gives 63 per channel, 0x3F3F3F, because the
		// division truncates.
		int r = ((c1 >> 16) & 0xFF) + (((c2 >> 16) & 0xFF) - ((c1 >> 16) & 0xFF)) * n / total;
		int g = ((c1 >> 8) & 0xFF) + (((c2 >> 8) & 0xFF) - ((c1 >> 8) & 0xFF)) * n / total;
		int b = (c1 & 0xFF) + ((c2 & 0xFF) - (c1 & 0xFF)) * n / total;
		return (r << 16) | (g << 8) | b;
	}

	private static int paletteColor(int index) {
		// Out-of-range indices are clamped to 0 or 79.
		if (index < 0) {
			index = 0;
		} else if (index >= palette.length) {
			index = palette.length - 1;
		}
		return palette[index];
	}

	/**
	 * Loads resource image "/name.png" (or "/name"); size is the expected byte size of the
	 * resource. Returns a transparent placeholder when the resource is missing.
	 */
	public static Image loadImage(Class c, String name, int size) {
		// A missing resource gives a transparent 16x16 image.
		return loadImage(c, name, size, 16, 16);
	}

	private static Image loadImage(Class c, String name, int size, int w, int h) {
		// Tried in this order; the first path that opens and decodes wins, and a decode failure
		// moves on to the next path.
		String[] paths = { "/" + name + ".png", "/" + name, "/" + name + ".jpg" };
		for (int i = 0; i < paths.length; i++) {
			InputStream in = null;
			try {
				in = (c != null ? c : Ui.class).getResourceAsStream(paths[i]);
				if (in != null) {
					// size only sets the initial buffer capacity; the whole stream is read
					// whatever it says.
					ByteArrayOutputStream out = new ByteArrayOutputStream(size > 0 ? size : 1024);
					byte[] buf = new byte[1024];
					int n;
					// read returns -1 at the end of the stream.
					while ((n = in.read(buf)) > 0) {
						out.write(buf, 0, n);
					}
					byte[] data = out.toByteArray();
					return Image.createImage(data, 0, data.length);
				}
			} catch (Throwable t) {
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
					}
				}
			}
		}
		return blankImage(w, h);
	}

	/** Transparent image of w x h pixels. */
	public static Image blankImage(int w, int h) {
		if (w < 1) {
			w = 1;
		}
		if (h < 1) {
			h = 1;
		}
		// With alpha on, the all-zero pixel array makes every pixel transparent.
		return Image.createRGBImage(new int[w * h], w, h, true);
	}

	// ---- outlines ----

	/** Outline of w x h in colour rgb with corners cut by r pixels. */
	public static void drawFrame(Graphics g, int rgb, int x, int y, int w, int h, int r) {
		if (w <= 0 || h <= 0) {
			return;
		}
		g.setColor(rgb);
		if (r < 0) {
			r = 0;
		}
		// A radius too big for the box draws a plain rectangle: w 10 with r 5 is drawn square.
		if (2 * r >= w || 2 * r >= h) {
			g.drawRect(x, y, w - 1, h - 1);
			return;
		}
		g.drawLine(x + r, y, x + w - 1 - r, y);
		g.drawLine(x + r, y + h - 1, x + w - 1 - r, y + h - 1);
		g.drawLine(x, y + r, x, y + h - 1 - r);
		g.drawLine(x + w - 1, y + r, x + w - 1, y + h - 1 - r);
		// With r = 1 the loop does not run, and the four corner pixels are left open.
		for (int i = 1; i < r; i++) {
			// diagonal corner steps
			g.drawLine(x + r - i, y + i, x + r - i, y + i);
			g.drawLine(x + w - 1 - r + i, y + i, x + w - 1 - r + i, y + i);
			g.drawLine(x + r - i, y + h - 1 - i, x + r - i, y + h - 1 - i);
			g.drawLine(x + w - 1 - r + i, y + h - 1 - i, x + w - 1 - r + i, y + h - 1 - i);
		}
	}

	/** Raised button / highlight bar: theme gradient with a dark rounded outline. */
	public static void drawFrame(Graphics g, int x, int y, int w, int h) {
		gradient(g, x, y, w, h, palette[60], palette[30]);
		drawFrame(g, palette[20], x, y, w, h, 1);
	}

	/** Box outline in colour rgb with corners cut by r pixels. */
	public static void drawBox(Graphics g, int rgb, int x, int y, int w, int h, int r) {
		drawFrame(g, rgb, x, y, w, h, r);
	}

	/** Square border of thickness t in colour rgb. */
	public static void drawBorder(Graphics g, int rgb, int x, int y, int w, int h, int t) {
		g.setColor(rgb);
		// Each pass draws one pixel further in, and it stops before the rectangles would cross.
		for (int i = 0; i < t && 2 * i < w && 2 * i < h; i++) {
			g.drawRect(x + i, y + i, w - 1 - 2 * i, h - 1 - 2 * i);
		}
	}

	/** Pressed button: filled with rgb inside a dark rounded outline. */
	public static void drawBorder(Graphics g, int x, int y, int w, int h, int rgb) {
		g.setColor(rgb);
		g.fillRect(x + 1, y + 1, w - 2, h - 2);
		drawFrame(g, palette[20], x, y, w, h, 1);
	}

	/** Focus edge in a darker shade of palette[colorIndex]. */
	public static void drawEdge(Graphics g, int colorIndex, int x, int y, int w, int h, int r) {
		// Half the index is a darker shade: index 40 uses palette[20].
		drawFrame(g, paletteColor(colorIndex / 2), x, y, w, h, r);
	}

	/** Sunken field: dark top/left, light bottom/right around palette[colorIndex]. */
	public static void drawInset(Graphics g, int colorIndex, int x, int y, int w, int h, int r) {
		int dark = paletteColor(colorIndex / 2);
		// Halfway to white: index 40 uses palette[59].
		int light = paletteColor(colorIndex + (78 - colorIndex) / 2);
		g.setColor(dark);
		g.drawLine(x + r, y, x + w - 1 - r, y);
		g.drawLine(x, y + r, x, y + h - 1 - r);
		g.setColor(light);
		g.drawLine(x + r, y + h - 1, x + w - 1 - r, y + h - 1);
		g.drawLine(x + w - 1, y + r, x + w - 1, y + h - 1 - r);
	}

	/** Raised panel: light top/left, dark bottom/right around palette[colorIndex]. */
	public static void drawBevel(Graphics g, int colorIndex, int x, int y, int w, int h, int r) {
		int dark = paletteColor(colorIndex / 2);
		int light = paletteColor(colorIndex + (78 - colorIndex) / 2);
		g.setColor(light);
		g.drawLine(x + r, y, x + w - 1 - r, y);
		g.drawLine(x, y + r, x, y + h - 1 - r);
		g.setColor(dark);
		g.drawLine(x + r, y + h - 1, x + w - 1 - r, y + h - 1);
		g.drawLine(x + w - 1, y + r, x + w - 1, y + h - 1 - r);
	}

	/** Plain rectangle outline in colour rgb. */
	public static void drawRect(Graphics g, int rgb, int x, int y, int w, int h) {
		if (w <= 0 || h <= 0) {
			return;
		}
		g.setColor(rgb);
		g.drawRect(x, y, w - 1, h - 1);
	}

	// ---- fills (c1, c2 are palette indices: top and bottom shade) ----

	/** Vertical gradient rgb1 (top) -> rgb2 (bottom). */
	public static void gradient(Graphics g, int x, int y, int w, int h, int rgb1, int rgb2) {
		if (w <= 0 || h <= 0) {
			return;
		}
		for (int i = 0; i < h; i++) {
			// The last row gets rgb2 exactly; with h = 1 the total is 0, so only rgb2 is drawn.
			g.setColor(blend(rgb1, rgb2, i, h - 1));
			g.drawLine(x, y + i, x + w - 1, y + i);
		}
	}

	/** Popup body: gradient palette[c1] -> palette[c2] with rounded corners. */
	public static void drawRoundRect(Graphics g, int x, int y, int w, int h, int c1, int c2) {
		// Boxes of 4 pixels or less get no rounded corners.
		if (w <= 4 || h <= 4) {
			gradient(g, x, y, w, h, paletteColor(c1), paletteColor(c2));
			return;
		}
		int rgb1 = paletteColor(c1);
		int rgb2 = paletteColor(c2);
		for (int i = 0; i < h; i++) {
			// The top and bottom rows are inset by 2 pixels and the next ones by 1, which rounds
			// the corners.
			int inset = i == 0 || i == h - 1 ? 2 : (i == 1 || i == h - 2 ? 1 : 0);
			g.setColor(blend(rgb1, rgb2, i, h - 1));
			g.drawLine(x + inset, y + i, x + w - 1 - inset, y + i);
		}
	}

	/** Panel gradient palette[c1] -> palette[c2]. */
	public static void drawPanel(Graphics g, int x, int y, int w, int h, int c1, int c2) {
		gradient(g, x, y, w, h, paletteColor(c1), paletteColor(c2));
	}

	/** Selection bar gradient palette[c1] -> palette[c2]. */
	public static void drawGradient(Graphics g, int x, int y, int w, int h, int c1, int c2) {
		gradient(g, x, y, w, h, paletteColor(c1), paletteColor(c2));
	}

	/** Menu background gradient palette[c1] -> palette[c2]. */
	public static void fillPanel(Graphics g, int x, int y, int w, int h, int c1, int c2) {
		gradient(g, x, y, w, h, paletteColor(c1), paletteColor(c2));
	}

	/** Focus highlight gradient palette[c1] -> palette[c2] with cut corners. */
	public static void fillGradient(Graphics g, int x, int y, int w, int h, int c1, int c2) {
		drawRoundRect(g, x, y, w, h, c1, c2);
	}

	/** Status bar background (dark theme gradient, white text is drawn on it). */
	public static void fillBar(Graphics g, int x, int y, int w, int h) {
		gradient(g, x, y, w, h, palette[36], palette[12]);
	}

	/** Separator on top of the status bar. */
	public static void drawLine(Graphics g, int x, int y, int w) {
		g.setColor(palette[10]);
		g.drawLine(x, y - 1, x + w - 1, y - 1);
		g.setColor(palette[60]);
		g.drawLine(x, y, x + w - 1, y);
	}

	/** Thin separator under a list row. */
	public static void drawRule(Graphics g, int x, int y, int w) {
		g.setColor(palette[50]);
		g.drawLine(x, y, x + w - 1, y);
		g.setColor(palette[74]);
		g.drawLine(x, y + 1, x + w - 1, y + 1);
	}

	/** Screen background: a light theme band fading to white at the top of the screen. */
	public static void drawBackground(Graphics g, int style) {
		int h = screenHeight / 4;
		// Style 0 fills only the top quarter of the screen; any other style fills the whole
		// height.
		if (style != 0) {
			h = screenHeight;
		}
		gradient(g, 0, 0, screenWidth, h, palette[70], 0xFFFFFF);
	}

	// ---- number formatting ----

	/** 1234567 -> "1.234.567" (amounts in Ken). */
	public static String formatAmount(long value) {
		boolean negative = value < 0;
		// The sign is put back at the end: -1000 gives "-1.000".
		String digits = String.valueOf(negative ? -value : value);
		StringBuffer sb = new StringBuffer();
		int n = digits.length();
		for (int i = 0; i < n; i++) {
			// A dot goes before each group of three digits counted from the right: 1234567 gets
			// dots before index 1 and index 4.
			if (i > 0 && (n - i) % 3 == 0) {
				sb.append('.');
			}
			sb.append(digits.charAt(i));
		}
		return negative ? "-" + sb.toString() : sb.toString();
	}

	public static String formatNumber(long value) {
		return formatAmount(value);
	}

	// ==== session / user / account state ====

	/** Own login name (owner of the message store, sender of own chat lines). */
	public static String currentUser = "";
	/** Name whose status/profile screen is open (MainMenuScreen, MeScreenTask). */
	public static String currentName = "";
	/** Own status text being edited (EditStatusMessageAction / OptionsSaveAction). */
	public static String savedName = null;
	/** Name picked in the current list; the default actions run on it. */
	public static String selectedName = null;
	/** Id of the entry the activate/connect callbacks open. */
	public static long selectedId = 0;
	/** Login id of the last saved account (Preferences.values[27]). */
	public static String lastId = "";
	/** Owner id of the saved Yahoo credentials (Preferences.values[7]). */
	public static String yahooId = "";
	public static String accountId = null;
	/** "en" or "vn". */
	public static String locale = "vn";
	/** Presence status chosen at login for the Ola and the Yahoo account. */
	public static short olaStatus = 0;
	public static short yahooStatus = 0;
	public static String homeAddress = null;
	public static String rssUrl = null;
	public static String pendingUrl = null;

	/** Money values (Ken): the own balance (packet 8, ConfirmTradeDialog), a price. */
	public static long balance = 0;
	public static long price = 0;

	public static boolean loggingOut = false;
	public static boolean passwordChanged = false;
	public static boolean purchasePending = false;
	public static boolean renewalPending = false;
	/** Item whose purchase/renewal resumes when the payment dialog closes. */
	public static Object pendingItem = null;
	/** the chat screen's "Menu" entry (logout, exit, tools, the "Ola!!!" buzz) is offered; a login settings blob may turn it off */
	public static boolean adminMode = true;
	/** 1 when the Ola (0) / Yahoo (1) provider is online. */
	public static int provider0Online = 0;
	public static int provider1Online = 0;
	public static boolean primaryLoaded = false;
	public static boolean secondaryLoaded = false;
	public static int primaryModeState = 0;
	public static int secondaryModeState = 0;
	public static boolean loggedIn = false;
	public static boolean online = false;
	public static short status = 0;

	/** The signed-in account session: own account, its contacts, chat view. */
	public static Session session = new Session(new Account("", null));
	/** a saved status text re-posted at login (PacketDispatcher) when networkType is 2 */
	public static String phoneNumber = null;
	public static int networkType = 0;

	public static final class Account {
		public String name;
		public String token;
		public int state;

		public Account(String name, String token) {
			this.name = name;
			this.token = token;
		}

		public String getName() {
			return name;
		}

		public int getState() {
			return state;
		}
	}

	public static final class Contacts {
		public ItemList list;

		public boolean containsName(String name) {
			return list != null && name != null && list.containsName(name);
		}

		public MenuNode firstContact() {
			if (list == null || list.items == null || list.items.length == 0) {
				return null;
			}
			return list.items[0];
		}
	}

	public static final class Field {
		public String value;

		public String getValue() {
			return value;
		}
	}

	public static final class Session {
		/** the chat last shown (GameScreen.setSession): its contact's id or room's id is the token */
		public Account account;
		public Contacts contacts = new Contacts();
		public Field field = new Field();
		public boolean active = true;
		public ChatView chatView;

		public Session(Account account) {
			this.account = account;
		}

		public Account getAccount() {
			return account;
		}

		/** that chat's view; before any chat one that is not shown (the server opens a new room of the picked contacts) */
		public ChatView getChatView() {
			if (chatView == null) {
				chatView = new ChatView(null);
			}
			return chatView;
		}
	}

	public static String[] selectedNames() {
		tickedContacts(false);
		if (recipients.size() == 0) {
			return null;
		}
		String[] names = new String[recipients.size()];
		recipients.copyInto(names);
		return names;
	}

	public static void setLoggedIn(boolean value) {
		loggedIn = value;
		Settings.loggedIn = value;
		if (value) {
			// clearSession leaves session null, so a new one is made here.
			if (session == null) {
				session = new Session(new Account(currentUser, Settings.sessionToken));
			}
			session.account.name = currentUser;
			session.account.state = 1;
			session.active = true;
			session.field.value = currentUser; // the list menu offers "Delete" (a contact or an empty group) when signed in
			if (primaryContacts != null) {
				// The contacts are linked only once the list screen exists.
				session.contacts.list = primaryContacts.getModel();
			}
		} else if (session != null) {
			session.account.state = 0;
			session.active = false;
			session.field.value = null;
		}
	}

	public static void setOnline(boolean value) {
		online = value;
		// Only the first provider's flag follows; provider1Online is left as it is.
		provider0Online = value ? 1 : 0;
	}

	// the camera's "Menu": "Gui anh nay?" confirmed (ConfirmChoiceAction, 9): the open camera's photo goes to the chat's
	// contact as its "Gui" sends it
	public static void setStatus(short value) {
		status = value;
		// pendingScreen must hold the camera screen whose photo is sent.
		new PickSourceConfirmAction(new PickSourceAction((CameraScreen) pendingScreen)).run();
	}

	public static void setBalance(long value) {
		balance = value;
		repaint();
	}

	/** The payment dialog closed: open the item the purchase was for. */
	public static void resumePurchase(Object item) {
		if (item instanceof MediaItem) {
			openEntry((MediaItem) item, getScreen(), false);
		}
		// Cleared even when item is not a MediaItem.
		pendingItem = null;
	}

	public static void resumeRenewal(Object item) {
		if (item instanceof MediaItem) {
			openEntry((MediaItem) item, getScreen(), false);
		}
		pendingItem = null;
	}

	/** Back from the browser: reopen the saved url if one is pending. */
	public static void resumeSaved() {
		if (pendingUrl != null) {
			// Cleared before opening, so the same address is not opened twice.
			String url = pendingUrl;
			pendingUrl = null;
			openUrl(url);
		}
	}

	public static void clearSession() {
		// setLoggedIn(true) builds a new session after this.
		session = null;
		loggedIn = false;
		Settings.loggedIn = false;
		primaryLoaded = false;
		secondaryLoaded = false;
		provider0Online = 0;
		provider1Online = 0;
		recipients.removeAllElements();
	}

	/** Back to the buddy list: the start screen's Start (SettingsConfirmAction), the reader's last item (ResetTask). */
	public static void resetSession() {
		if (loggedIn) {
			showContacts();
		} else {
			showHome(false); // the portal opened from the login form ("Menu") goes back to it
		}
	}

	/** Forgets the session state; the screens stay and are refilled by the next login. */
	public static void forgetSession() {
		clearSession();
		currentChat = null;
		unreadCount = 0;
		unreadFlag = 0;
		newMessageFlag = 0;
		conferenceCount = 0;
		pendingCount = 0;
		bannerIndex = 0;
		markerIndex = 0;
	}

	public static void logout() {
		loggingOut = true;
		// Must run before forgetSession: once clearSession has set session to null, setLoggedIn
		// can no longer mark it inactive.
		setLoggedIn(false);
		forgetSession();
		showLogin();
	}

	/** Settings blob received at login: "|"-separated key=value pairs. */
	public static void loadData(byte[] data) {
		if (data == null || data.length == 0) {
			return;
		}
		String text;
		try {
			// A UTF-8 decoding failure falls back to the platform encoding.
			text = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			text = new String(data);
		}
		int start = 0;
		// With <= the text after the last "|" is read too, including an empty last pair.
		while (start <= text.length()) {
			int end = text.indexOf('|', start);
			if (end < 0) {
				end = text.length();
			}
			String pair = text.substring(start, end);
			int eq = pair.indexOf('=');
			// A pair with no "=" or an empty key is skipped. "balance=100|vip=1" sets balance to
			// 100 and Settings.saving to true.
			if (eq > 0) {
				String key = pair.substring(0, eq);
				// The value runs to the end of the pair, so it may itself contain "=".
				String value = pair.substring(eq + 1);
				try {
					// A number that fails to parse keeps the old value; other keys are ignored.
					if (key.equals("balance")) {
						balance = Long.parseLong(value);
					} else if (key.equals("price")) {
						price = Long.parseLong(value);
					} else if (key.equals("vip")) {
						Settings.saving = value.equals("1");
					} else if (key.equals("admin")) {
						adminMode = value.equals("1");
					} else if (key.equals("rss")) {
						rssUrl = value;
					} else if (key.equals("home")) {
						homeAddress = value;
					}
				} catch (NumberFormatException e) {
				}
			}
			// Continues after the separator.
			start = end + 1;
		}
	}

	// ==== chat, contacts, rooms, lists ====

	/** The chat tabs panel ("curtChats"). */
	public static ChatPanel chats = null;
	/** The chat window of the open conversation. */
	public static GameScreen chatScreen = null;
	/** Buddy list screens of the Ola (primary, a BuddyListScreen) and Yahoo (secondary) accounts. */
	public static MainMenuScreen primaryContacts = null;
	public static MainMenuScreen secondaryContacts = null;
	/** Login screen (0 Ola, 1 Yahoo) and registration form. */
	public static AccountSettingsScreen loginScreen = null;
	public static RegistrationForm loginForm = null;
	/** The tab host again: the chat menu's ClearOlaList takes its "olaList" tab away. */
	public static TabView mainMenu = null;
	public static GameBoxScreen gameBox = null;
	public static Screen meScreen = null;
	/** The group picked as the target of "Move to group" (its own "Move to group" picks it), see MoveToGroupAction. */
	public static MenuNode selfContact = null;
	public static Command2[] extraCommands = null;
	public static Object browser = null;
	public static Object yahooList = null;
	public static Object yahooAltList = null;

	/** Rotating banner records shown at the top of chats and message lists. */
	public static Banner[] banners = null;
	public static int bannerIndex = 0;
	public static int bannerCount = 0;

	/** The ad banners (35) in their weighted order (markerOrder): chats and message lists show them in turn. */
	static void showMarkers() {
		// markerCount must not be larger than markerOrder's length, and every order entry must be
		// an index into styles.
		banners = new Banner[markerCount];
		for (int i = 0; i < markerCount; i++) {
			banners[i] = styles[markerOrder[i]];
		}
		bannerIndex = 0;
		bannerCount = markerCount;
	}

	/** Weighted marker order (ChatScreenController.signalIndexMarkers). */
	public static int markerCount = 0;
	public static int markerIndex = 0;
	public static int[] markerOrder = null;
	public static long rangeMin = 0;
	public static long rangeMax = 0;

	/** Recipients picked for a group send. */
	public static final Vector recipients = new Vector();
	public static String[] recordNames = null;

	/** Item the count/notice dialogs open (CountViewAction, NoticeViewAction). */
	public static Object selectedItem = null;

	/** "Xem" on "Ban co N tin nhan moi" (CountViewAction): the chats list, where the new messages are */
	public static void selectView(Object item) {
		selectedItem = item;
		showChats();
	}

	/** Situation events (code + text) go to the session's packet listener. */
	public static interface EventHandler {
		void handleEvent(Object source, int code, String text);
	}

	/** The session's listener (the ChatScreenController); set by whoever creates it. */
	public static PacketListener packetListener = null;

	public static final EventHandler eventHandler = new EventHandler() {
		public void handleEvent(Object source, int code, String text) {
			if (packetListener != null) {
				// A source that is not a String passes a null name.
				packetListener.signalNameIndexText(source instanceof String ? (String) source : null, code, text);
			}
		}
	};

	/** Screens that register themselves while they are open. */
	public static FileBrowser fileBrowser = null;
	public static FileBrowser galleryBrowser = null;
	public static RecordBrowser recordBrowser = null;
	public static EntryListScreen linkList = null;
	public static MessageLog messageLog = null;
	public static InviteHandler inviteHandler = null;
	public static StatusLogger logger = null;
	public static ContactPanel contactPanel = null;
	/** the main view: the Ola buddy list, whose friends a viewed picture can be sent to ("Send to friend") */
	public static EntryView mainView = new EntryView();
	public static ItemList recordList = null;
	public static RecordView recordView = null;
	public static ListHolder playlistHolder = null;
	/** Chat a recording/file is being made for. */
	public static ChatTarget currentChat = null;

	public static final class ChatTarget {
		public String recipient;
		public UserRecord user;

		public ChatTarget(UserRecord user) {
			this.user = user;
			this.recipient = user != null ? user.getName() : null;
		}

		public void close() {
			if (currentChat == this) {
				currentChat = null;
			}
		}
	}

	public static final StatusPanel statusPanel = new StatusPanel();
	public static final ProfileView profileView = new ProfileView();
	/** the friend finder's rooms screen (showBatches), or null */
	public static MenuScreen roomMembers = null;
	public static final UploadState imageScreen = new UploadState();
	public static final ConnectionState connection = new ConnectionState();

	public static interface FileBrowser {
		void showFiles(String folderId, AnsiCode[] files);

		void addFile(AnsiCode file, String folderId);
	}

	public static interface RecordBrowser {
		void showRecords(String folderId, Record[] records);
	}

	public static interface MessageLog {
		void add(String key, String text);
	}

	public static interface InviteHandler {
		void notifyShown();

		void onInvite(String friend, String room);
	}

	public static interface StatusLogger {
		void sendStatus(String status, String name);
	}

	public static interface ContactPanel {
		void show(UserRecord contact);
	}

	public static interface SelectionList {
		MenuNode[] getSelection();
	}

	public static final class EntryView {
		// the contacts of the buddy list's groups, null while it has none
		public SelectionList list = new SelectionList() {
			public MenuNode[] getSelection() {
				Vector friends = new Vector();
				MenuNode[] groups = primaryContacts != null ? primaryContacts.getModel().items : null;
				for (int i = 0; groups != null && i < groups.length; i++) {
					for (int j = 0; groups[i].getChildren() != null && j < groups[i].getChildren().length; j++) {
						if (groups[i].getChildren()[j] instanceof UserRecord) {
							friends.addElement(groups[i].getChildren()[j]);
						}
					}
				}
				// Only UserRecord children count. With no friends this gives null, not an empty
				// array.
				MenuNode[] selection = friends.size() > 0 ? new MenuNode[friends.size()] : null;
				if (selection != null) {
					friends.copyInto(selection);
				}
				return selection;
			}
		};
		public short mode;

		public void setMode(short mode) {
			this.mode = mode;
		}
	}

	public static final class RecordView {
		public String name;
	}

	public static final class ListHolder {
		public ItemList list;
	}

	public static interface ChatFactory {
		ChatView create(String name, short provider);
	}

	/** Gives the open chat with name, or a read-only archive view of it. */
	public static ChatFactory chatFactory = new ChatFactory() {
		public ChatView create(String name, short provider) {
			// A chat that is not open gets a new view that is not shown anywhere.
			ChatView view = chats != null ? chats.findChat(name, provider) : null;
			return view != null ? view : new ChatView(name);
		}
	};

	/** Status lines of the wait/upload panel and its state. */
	public static final class StatusPanel {
		public String[] lines = null;
		public int state = 0;
	}

	/** Profile being shown: name, provider and its pending/total counts. */
	public static final class ProfileView {
		public String name = "";
		public short provider = 0;
		public int pending = 0;
		public int count = 0;

		public void setCounts(int pending, int count) {
			this.pending = pending;
			this.count = count;
			repaint();
		}
	}

	/** The "me" screen's fields, read-only like an entry card's (DetailForm): name, status text, the account the profile answer (105) names. */
	static final class MeScreen extends ScrollPanel {
		final TextInput[] fields = new TextInput[3];

		MeScreen() {
			String[] titles = { Strings.getInstance().nameLabel, Strings.getInstance().profileLabel, Strings.getInstance().accountTitle };
			// The fields take 5/6 of the width and are centred: width 176 gives w 146 at x 15.
			int w = width * 5 / 6;
			for (int i = 0; i < fields.length; i++) {
				// Uses TextLayout.mainFont, so this screen can only be built after the fonts
				// exist.
				fields[i] = new TextInput(titles[i], "", (width - w) / 2, edgeMargin + 8 + i * (edgeMargin + 2 * TextLayout.mainFont.getHeight() + 4), w, 0);
				fields[i].focusable = false;
				addWidget(fields[i]);
			}
			// its Menu: the own card again, the status text, the list (as the chats' tab offers it)
			addMenuItem(new Command2(Strings.getInstance().aboutItemLabel, new Action() {
				public void run() {
					showProfile(currentName);
				}
			}));
			addMenuItem(new Command2(Strings.getInstance().profileLabel, new ProfileTask(primaryContacts)));
			addMenuItem(new Command2(Strings.getInstance().olaListLabel, new OpenOlaListAction(null)));
		}

		protected void onTick() {
			super.onTick();
			// The account shows only once the answer is for currentName and has set a provider of
			// 0 or more.
			boolean answered = profileView.name.equals(currentName) && profileView.provider >= 0;
			String[] texts = { currentName, Settings.statusText, !answered ? "" : profileView.provider == 1 ? "Yahoo" : "Ola" };
			for (int i = 0; i < fields.length; i++) {
				// setText is called only on a change, because it moves the caret and refreshes. A
				// null text counts as "".
				if (!fields[i].getText().equals(texts[i] == null ? "" : texts[i])) {
					fields[i].setText(texts[i]);
				}
			}
		}
	}

	/** The image screen waits for an upload to finish. */
	public static final class UploadState {
		public boolean uploadWaiting = false;
	}

	public static final class Transport {
		public boolean open = false;

		public boolean isOpen() {
			return open;
		}
	}

	public static final class ConnectionState {
		public final Transport transport = new Transport();
	}

	/** The Ola buddy list is the main menu screen (a BuddyListScreen). */
	public static void createPrimaryContacts() {
		if (primaryContacts == null) {
			// An existing BuddyListScreen in mainScreen is reused.
			if (!(mainScreen instanceof BuddyListScreen)) {
				mainScreen = new BuddyListScreen();
			}
			primaryContacts = (MainMenuScreen) mainScreen;
		}
	}

	/** The chat tabs panel; created once, before the main tabs are built. */
	public static void createChats() {
		if (chats == null) {
			contactPanel = chats = new ChatPanel(); // also the chat menu's CloseCurrentChatAction: it closes that chat
		}
	}

	public static void createSecondaryContacts() {
		if (secondaryContacts == null) {
			BuddyListScreen list = new BuddyListScreen(); // the same list screen as the Ola one, in its second mode
			// The mode is set before layoutItems, so the layout is built for the second list.
			list.mode2 = 1;
			list.layoutItems();
			secondaryContacts = list;
			yahooList = list;
			if (tabs != null) {
				tabs.addTab(list, "yahooList", Strings.getInstance().yahooLabel, 2, 2, 3);
				hotkeys[3] = "yahooList";
			}
		}
	}

	/** The Yahoo session ended: its tab goes (the next "Yahoo" opens the sign-in form again). */
	public static void closeYahoo() {
		if (secondaryContacts != null && tabs != null) {
			tabs.removeTab("yahooList");
			hotkeys[3] = null;
			// a notice shown over the list (lost connection) stays, over the main list
			InputDialog notice = top instanceof InputDialog && ((InputDialog) top).owner == secondaryContacts ? (InputDialog) top : null;
			if (getCurrentScreen() == secondaryContacts || notice != null) {
				showMain();
				// The notice is shown again over the main list, now owned by it, and pushed so
				// closing it returns there.
				if (notice != null) {
					notice.owner = top;
					showScreen(notice, true);
				}
			}
		}
		// These are reset even when no tab was removed.
		secondaryContacts = null;
		yahooList = null;
		secondaryLoaded = false;
	}

	/** Creates the chat window the first time a chat is opened. */
	public static synchronized void openChatScreen() { // one chat window, whichever thread (keys, network) opens a chat first
		// synchronized, so two threads opening a chat at once cannot each make a window and a tab.
		if (chatScreen == null) {
			chatScreen = new GameScreen();
			if (tabs != null) {
				tabs.addTab(chatScreen, "chatWindow", Strings.getInstance().chatsTitle, 1, 1, 4);
			}
		}
	}

	public static void prepareChat() {
		openChatScreen();
	}

	public static void clearRecipients() {
		recipients.removeAllElements();
		tickedContacts(true);
	}

	public static void clearSelection() {
		selectedName = null;
		selectedId = 0;
		recipients.removeAllElements();
	}

	public static void resetSelection() {
		Settings.selectedIndex = 0;
		selectedName = null;
	}

	public static void clearHistory() {
		markerIndex = 0;
		bannerIndex = 0;
	}

	public static void resetGame() {
		primaryModeState = 0;
		secondaryModeState = 0;
	}

	public static void refreshChat() {
		if (chatScreen != null) {
			chatScreen.refresh();
		}
		repaint();
	}

	// a conference left (26): the phone keeps no member list of a conference (its notices 28-30 say who comes and goes)
	public static void leaveRoom() {
	}

	// the following need the network layer (AppController/Client): they record the request
	public static String lastUrl = null;
	public static Object itemBack = null;
	public static MediaItem openedItem = null;

	public static void openUrl(String url) {
		lastUrl = url;
		try {
			// Failures of platformRequest are swallowed; lastUrl is recorded either way, even when
			// it is null.
			if (url != null && OlaMEMIDlet.instance != null) {
				OlaMEMIDlet.instance.platformRequest(url);
			}
		} catch (Throwable t) {
		}
		// A null address leaves the application.
		if (url == null) {
			exitApp(); // code 38 without an address ("Thoat ra", QuitAction): leave, as after a platformRequest
		}
	}

	public static void openLink(String url) {
		openUrl(url);
	}

	public static void open(MediaItem item, Object back, boolean confirm) {
		openEntry(item, back, confirm);
	}

	public static void openMedia(MediaItem item, Object back, boolean confirm) {
		openEntry(item, back, confirm);
	}

	public static void openMediaItem(MediaItem item, Displayable back, boolean confirm) {
		openEntry(item, back, confirm);
	}

	public static void openItem(MediaItem item, Object back, boolean confirm) {
		openEntry(item, back, confirm);
	}

	public static void openRecord(MediaItem item, Object back, boolean confirm) {
		openEntry(item, back, confirm);
	}

	public static void runMenuItem(MediaItem item, Displayable back, boolean confirm) {
		openEntry(item, back, confirm);
	}

	/** Opens a service item; back is where to return afterwards. */
	public static void openEntry(MediaItem item, Object back, boolean confirm) {
		openedItem = item;
		itemBack = back;
		if ("wap".equals(item.getScheme())) { // a web address: the phone's browser
			openUrl(item.getAddress().indexOf("://") < 0 ? "http://" + item.getAddress() : item.getAddress());
		} else if ("call".equals(item.getScheme())) { // a number: the phone's dialler
			openUrl("tel:" + item.getAddress());
		} else if ("sms".equals(item.getScheme()) && item.getFields() == null) {
			// an sms order without fields: its text leaves for the service number, after the price is confirmed when asked
			final MediaItem order = item;
			Action send = new Action() {
				public void run() {
					beginWait();
					startRequest(order.getBaseText(), order.getAddress(), new OrderSentCallback(null));
				}
			};
			// With confirm, the text is sent only after the price is accepted; without it, it is
			// sent at once.
			if (confirm) {
				showConfirm(Strings.getInstance().priceText + ": " + item.getPath() + ". " + Strings.getInstance().confirmQuestion, Strings.getInstance().okLabel, send, 1);
			} else {
				send.run();
			}
		}
		// an sms order with fields: its form (title, price = the text after the number); OK sends it
		if ("sms".equals(item.getScheme()) && item.getFields() != null) {
			// A back that is not a Displayable returns to the canvas.
			OrderForm form = new OrderForm(item.getTitle(), item.getPath(), item, back instanceof Displayable ? (Displayable) back : canvas);
			currentForm = form;
			OlaMEMIDlet.display.setCurrent(form);
		}
	}

	/** a user the server found (73, signalNameF): the chat opens, the wait of the request (a picture's "Chat") ends */
	public static void openChat(String name) {
		hideProgress();
		openChat(name, true, (short) 0, null);
	}

	public static String chatName = null;
	public static short chatProvider = 0;

	/** opens (select: and shows) the chat with a user or channel; the own entry has none */
	public static void openChat(String name, boolean select, short provider, Object back) {
		chatName = name;
		chatProvider = provider;
		// No chat is opened for a null name or for the user's own name.
		if (chats != null && name != null && !name.equals(currentUser)) {
			ChatView view = chats.findChat(name, provider);
			// A contact that is not open yet gets a new record keyed by the name.
			UserRecord contact = view != null ? view.contact : new UserRecord();
			if (view == null) {
				contact.setKey(name);
				contact.setName(name);
				contact.id = contact.alias = name;
				contact.setProvider(provider);
				contact.refreshStatus(); // its row in the chats list shows the name
			}
			chats.openChat(contact, select);
		}
	}

	public static void openChat(String name, short provider) {
		openChat(name, true, provider, null);
	}

	public static void syncChat(String name, short provider) {
		chatName = name;
		chatProvider = provider;
		refreshChat();
	}

	/** the account page of a user (own account when id is null) */
	public static void openAccount(String id) {
		showProfile(id != null ? id : currentUser);
	}

	/** The settings panel (OptionsTask, AppController.openSettings). */
	public static void openOptions() {
		hideProgress();
		openScreen(new SettingsPanel(), true);
	}

	/** The settings panel's save and revert: back to the screen it was opened from. */
	public static void saveAndRefresh() {
		closeScreen(true);
		repaint();
	}

	/** the history of the open chat (answered by 103) */
	public static void openPageList() {
		if (chatScreen != null && chatScreen.currentContact != null) {
			Client.getSession().joinChannel(chatScreen.currentContact.id, 0, true);
		}
	}

	/** The Yahoo sign-in form (AccountSettingsScreen mode 1); its save signs in to Yahoo. */
	public static void openYahoo() {
		// The login form becomes mode 1, so a later showHome(boolean) builds a new mode-0 form.
		showScreen(loginScreen = new AccountSettingsScreen((byte) 1), true); // the session's sign-in form while it runs (ChatScreenController)
	}

	/** "Xem nick nay" / "Xem nick khac...": that nick's picture (SelectTask asks for it, 94 brings it: PictureViewerScreen mode 2) */
	public static void goTo(String name) {
		selectedName = name;
		if (name != null) {
			new SelectTask(AppController.getInstance(), name, false, false).run();
		}
	}

	/** "Ket ban ... = KEN" ("Cong cu"): the list's "Them ban" request for that nick (it is asked to accept) */
	public static void friendAction(String name) {
		selectedName = name;
		if (name != null) {
			Client.getInstance().addFriend(name, null, (short) 0);
		}
	}

	/** "Chan nick ..." ("Cong cu"): the viewer's "mute" request for that nick: the server passes on no more of its messages and files (again: it does) */
	public static void blockAction(String name) {
		selectedName = name;
		if (name != null) {
			Client.getInstance().mute(name);
		}
	}

	/** "Xoa nick" (a chat's "Chuc nang"): the list's "Xoa" for the chat's contact, asked first */
	public static void deleteContact(final String name) {
		selectedName = name;
		showDialog(Strings.getInstance().removeContactQuestion + " " + name + "?", new String[] { Strings.getInstance().yesLabel, Strings.getInstance().noLabel },
				new Action[] { new Action() {
					public void run() {
						// The dialog closes before the request is sent.
						closeDialog();
						Client.getInstance().removeContact(name);
					}
				}, cancelAction }, 1);
	}

	/** "Thach dau = KEN" (a chat's "Chuc nang"): the chat's contact is invited to a game, the chat's own "Tro choi" items */
	public static void invite(String name) {
		selectedName = name;
		// Without a chat window nothing is offered.
		if (chatScreen != null) {
			showChoice(Strings.getInstance().challenge + " " + name, new String[] { chatScreen.caroButton.label, chatScreen.chessButton.label, Strings.getInstance().cancelLabel },
					new Action[] { chatScreen.caroButton.listener, chatScreen.chessButton.listener, cancelAction }, 1);
		}
	}

	/** "Bao cao nick" (a chat's "Chuc nang"): the viewer's "report" request for that nick */
	public static void reportUser(String name) {
		selectedName = name;
		Client.getInstance().report(name);
	}

	public static String inviteTarget = null;
	public static int inviteVersion = 0;

	/** a contact invites this user to a game (1 chess, 2 gomoku): accept or decline */
	public static void startInvite(String name, int version) {
		startInvite(name, version, Strings.getInstance().invitePrefix);
	}

	private static void startInvite(String name, int version, String prefix) {
		inviteTarget = name;
		inviteVersion = version;
		// version must be a valid index into featureNames.
		showChoice(name + ": " + prefix + " " + Strings.getInstance().featureNames[version] + " " + Strings.getInstance().inviteSuffix,
				new String[] { Strings.getInstance().startLabel, Strings.getInstance().declineLabel },
				new Action[] { new InviteAnswerAction(name, version, true), new InviteAnswerAction(name, version, false) }, 1);
	}

	/** a rematch: the same choice, in the rematch's words */
	public static void resendInvite(String name, int version) {
		startInvite(name, version, Strings.getInstance().reinvitePrefix);
	}

	// ==== media, recorder, camera, files ====

	/** Open recorders: closed when their upload finished. */
	public static Recorder audioRecorder = null;
	public static Recorder videoRecorder = null;

	public static interface Recorder {
		void close();
	}

	/** 0 = image, 1 = video. */
	public static int cameraMode = 0;
	/** Largest picture size accepted (Preferences.values[35]). */
	public static int maxImageBytes = 30000;
	public static int maxPixels = 640 * 480;
	public static String currentImageId = null;

	public static void clearImage() {
		currentImageId = null;
		images = null;
		imageIndex = 0;
	}

	public static void nextImage() {
		if (images != null && imageIndex < images.length - 1) {
			imageIndex++;
			repaint();
		}
	}

	public static void previousImage() {
		if (images != null && imageIndex > 0) {
			imageIndex--;
			repaint();
		}
	}

	public static AnsiCode playingMedia = null;

	/** a received video (type 2, 3gp) or audio clip (type 3, amr) in the player form */
	public static void playMedia(AnsiCode media) {
		playingMedia = media;
		boolean video = media.type == 2;
		OlaMEMIDlet.display.setCurrent(new MediaPlayerForm(media.title, media, media.data, (short) (video ? 2 : 1), (short) (video ? 10 : 13)));
	}

	public static String lastFile = null;
	public static String lastTarget = null;

	/** an uploaded file to the open chat's contact (offered to them, 39) */
	public static void sendImage(UserRecord to, String file, boolean confirm) {
		sendMedia(to, file);
	}

	public static void sendMedia(UserRecord to, String file) {
		// A null recipient is only recorded; nothing is sent.
		if (to != null) {
			Client.getInstance().sendFileTo(to.getName(), file);
			hideProgress();
			showMessage(Strings.getInstance().sentMessage);
		}
		sendMediaTo(to != null ? to.getName() : null, file);
	}

	/** the viewed picture to a friend: the same request as the viewer's "Forward" (ForwardConfirmAction) */
	public static void sendRecord(UserRecord to, String file, boolean confirm) {
		// to must not be null.
		Client.getInstance().forward(to.getName(), CameraScreen.timestamp);
		sendMediaTo(to.getName(), file);
	}

	public static void sendMediaTo(String recipient, String file) {
		lastTarget = recipient;
		lastFile = file;
	}

	public static void shareFile(String file) {
		lastTarget = null;
		lastFile = file;
	}

	/** the camera's "Gui" after an upload (PickSourceConfirmAction, which tells it): to the chat's contact, as sendImage sends */
	public static void shareFile(Account account, String file, boolean confirm) {
		// Needs an open chat with a contact; the account argument is not read.
		Client.getInstance().sendFileTo(chatScreen.currentContact.getName(), file);
	}

	public static void saveAs(String name, String file) {
		lastTarget = name;
		lastFile = file;
	}

	public static void renameFile(String name, String file) {
		lastTarget = name;
		lastFile = file;
	}

	public static void addRecord(String name, String file) {
		if (name == null) {
			return;
		}
		// The array grows by one copy per call; null names are ignored.
		int n = recordNames == null ? 0 : recordNames.length;
		String[] names = new String[n + 1];
		if (n > 0) {
			System.arraycopy(recordNames, 0, names, 0, n);
		}
		names[n] = name;
		recordNames = names;
		lastFile = file;
	}

	public static void refreshList() {
		repaint();
	}

	public static void vibrate(int ms) {
		try {
			OlaMEMIDlet.display.vibrate(ms);
		} catch (Throwable t) {
		}
	}

	public static void shake() {
		vibrate(200);
	}

	// ==== SMS / requests / lifecycle ====

	/** Sends an SMS text to number in the background; done runs when it was sent. */
	public static void sendSms(String text, String number, Action done) {
		sendRequest(text, number, done, null);
	}

	public static void startRequest(String text, String number, Action done) {
		sendRequest(text, number, done, null);
	}

	public static void sendRequest(String text, String number, Action ok, Action err) {
		// Each call starts its own background sender.
		new SmsSender(text, number, ok, err).start();
	}

	public static void finishSms() {
		purchasePending = false;
	}

	// ---- register code (RegisterActions -> DonateCheckTask): the code is checked against the start time;
	// a right code registers (Settings.initialized) and gives 50 bonus points once
	public static final java.util.Calendar calendar = java.util.Calendar.getInstance();
	public static int points = 0;

	public static void applyRegistration() {
		Settings.initialized = true;
	}

	public static long lastPing = 0;

	public static void startPing() {
		lastPing = System.currentTimeMillis();
		AppController.getInstance().startPing();
	}

	/** Saves the preferences and leaves the application. */
	public static void exitAfterSaving() {
		try {
			// A failed save does not stop the exit.
			Preferences.getInstance().save();
		} catch (Throwable t) {
		}
		exitApp();
	}

	public static void exit() {
		exitApp();
	}

	public static void exitApp() {
		try {
			OlaMEMIDlet.instance.notifyDestroyed();
		} catch (Throwable t) {
		}
	}

	public static void restart() {
		forgetSession();
		showLogin();
	}

	// ==== shared Action instances ====

	public static final Action closeAction = new CloseAction();
	/**
	 * These names are all the same CloseAction instance.
	 */
	public static final Action cancelAction = closeAction;
	public static final Action acknowledgeAction = closeAction;
	public static final Action dismissAction = closeAction;
	public static final Action reminderDeclineAction = closeAction;
	public static final Action exitAction = new ExitAction();
	public static final Action backAction = new BackAction();
	/** "Menu" beside "Hoi dap" (Settings.getMenuCommand): the portal's menu. */
	public static final Action menuAction = new Action() {
		public void run() {
			showMenu();
		}
	};
	/** The login form's "Register": opens a new registration form (kept as loginForm). */
	public static final Action registerAction = new Action() {
		public void run() {
			// 3617 is only the starting buffer size for reading the logo.
			loginForm = new RegistrationForm(loadImage(Ui.class, "partnerLogo", 3617));
			showScreen(loginForm, true);
		}
	};
	/** "Yes" to log in again after a disconnect: back to the login screen. */
	public static final Action confirmAction = new Action() {
		public void run() {
			// The dialog closes before the login screen clears the stack.
			closeDialog();
			showLogin();
		}
	};

	// ==== misc flags & counters ====

	/** Soft-key press waiting to be handled (Screen/TabView key handling). */
	public static int actionFlag = 0;
	public static int actionKey = 0;
	public static int pendingFlag = 0;
	public static int pendingKey = 0;
	/** Wait popup style (2 = no title). */
	public static int state = 0;
	public static int viewMode = 0;
	public static int profileMode = 0;
	public static int friendsMode = 0;
	public static int counter = 0;
	public static int launchCount = 0;
	public static int eggCount = 0;
	public static boolean touchEnabled = false;
	/** Ui.state when the start screen was left (StartScreen.pause). */
	public static int savedState = 0;
	/** Start straight away (cleared once the start screen's choice is confirmed). */
	public static boolean autoStart = true;
	public static int startCount = 0;
	public static long lastReminderTime = 0;
	public static long lastFolderUpdateTime = 0;
	public static int idleCounter = 0;
	public static int pendingCount = 0;
	public static int unreadCount = 0;
	public static int unreadFlag = 0;
	public static int newMessageFlag = 0;
	public static int conferenceCount = 0;
	/** Animated scrolling / transitions. */
	public static boolean animated = true;
	/** The user's sound setting (slot 12, the settings panel's sound toggle); not Settings.soundEnabled. */
	public static boolean soundOn = true;
	public static boolean shakeOn = false;
	public static boolean icqChatsOpen = false;
}
