package unnamed;

/**
 * Shared static state for the whole application. Every member is reachable from any class without
 * an instance.
 */
public final class Settings {
	public static ObjectList backHandler = null;
	public static MediaItem primaryItems[] = null;
	public static MediaItem secondaryItems[] = null;
	public static ObjectList menuHandler = null;
	public static String statusText = null;
	public static String titleText = null;
	public static String menuLabels[];
	public static String menuValues[];
	public static String footerText = null;
	public static String helpText;
	public static String errorText = null;
	public static String commandNames[];
	public static String defaultAnswer = null;
	public static String versionText = null;
	// the config's second field (PacketDispatcher.handleConfig): NapAction's number when the SMS option is off
	public static String showAccountScreen = null;
	public static String buildText = null;
	public static String regionText = null;
	public static String localeText = null;
	public static String lastMessage;
	public static String lastError;
	public static String noticeText;
	public static String promptText;
	public static String infoText = null;
	public static String commandArgs[] = null;
	public static String optionLabels[] = null;
	public static String selectedText = null;
	public static long lastSyncTime;
	public static long lastPingTime;
	public static long startTime;
	public static long elapsedTime;
	public static long totalBytes = 0L;
	public static int retryCount = 0;
	public static int itemCount = 0;
	public static int selectedIndex = 0;
	public static int maxItems = 0;
	public static int offset = 0;
	public static int limit = 0;
	public static int columns = 0;
	public static int rows = 0;
	public static int depth = 0;
	public static int pageCount = 0;
	public static boolean soundEnabled = true;
	public static boolean vibrateEnabled = false;
	public static boolean fullScreen = false;
	public static boolean autoSave = true;
	public static boolean debugMode = false;
	public static boolean showHints = true;
	public static boolean offlineMode = false;
	public static boolean busy = false;
	public static boolean connected = false;
	public static boolean loggedIn = false;
	public static boolean saving = false;
	public static boolean showBanner = true;
	public static boolean showIcons = true;
	public static boolean dirty = false;
	public static boolean useCache = true;
	public static boolean allowSkip = true;
	public static boolean allowBack = true;
	public static boolean allowRetry = true;
	// background music on (Preferences.values[24] holds "1" when it is off)
	public static boolean bgmOn = true;
	public static byte imageData[];
	public static byte iconData[];
	public static byte soundData[];
	public static byte fontData[];
	// labels received at login (PacketDispatcher): the items button and the extra-commands button; null = default label
	public static String serverHost = null;
	public static String sessionToken = null;
	// the server menu of the login answer (97, field 83): labels and their values
	public static String labels[];
	public static String values[];
	// the chunked download under way (PacketDispatcher.handleChunk)
	public static byte downloadData[];
	public static int downloadSize;
	public static int downloadOffset;
	public static long downloadStart;
	public static long downloadEnd;
	public static long downloadTime;
	public static String downloadSender;
	public static String downloadTitle;
	// page to open after an upload (AppController.goTo); user or channel of the last history (103); status stamp (70)
	public static String pendingTarget;
	public static String serverPath;
	public static long statusStamp;
	// key of the game being shared (StopItemAction)
	public static String sharedGameKey = null;
	// camera snapshot encodings (SnapshotFormats.getAll(), cached by CameraScreen)
	public static String friendNames[] = null;
	// ask before downloading an incoming file
	public static boolean confirmDownloads = false;
	// contact permission check boxes of the options dialog (Ui.showOptions mode 12 creates them)
	public static CheckBoxItem soundOption;
	public static CheckBoxItem vibrateOption;
	public static CheckBoxItem hintsOption;
	public static CheckBoxItem mutedOption;
	public static CheckBoxItem smsOption;
	public static CheckBoxItem itemBoxes[];
	// "also post to Yahoo" toggle of the status/share dialogs: one flag object under three names
	public static SettingValue settings = new SettingValue();
	/**
	 * Reassigning any one of these three fields breaks the alias; change the object's contents
	 * instead.
	 */
	public static SettingValue logging = settings;
	public static SettingValue logFlags = settings;
	// sprite picked in the code dialog (mode 23); id = sprite number
	public static SettingValue current = new SettingValue();
	private static Command2 primaryStore = null;
	private static Command2 secondaryStore = null;
	private static Command2 faqCommand = null;
	private static Command2 menuCommand = null;
	private static Command2 exitCommand = null;
	private static Command2 hideCommand = null;
	private static Command2 commandStore = null;
	private static Command2 detailsItem = null;
	private static Command2 accountItem = null;
	/**
	 * Appended once, when the four commands below are built. Changing it later does not relabel
	 * them.
	 */
	public static String keySuffix = " = KEN";
	public static boolean initialized = false;
	public static int maxRecords = 100;
	/**
	 * These four are built as soon as Settings is initialized, so Strings must be usable by then.
	 * The getters below build theirs on first call.
	 */
	public static Command2 profileStore = new Command2(Strings.getInstance().goCurrentLabel + keySuffix, new ActionGoDefault());
	public static Command2 settingsStore = new Command2(Strings.getInstance().goOtherLabel + keySuffix, new ShowMenuAction());
	/**
	 * Befriends the selected name without a prompt.
	 */
	public static Command2 friendsStore = new Command2(Strings.getInstance().befriendLabel + keySuffix, new ActionFriendsDefault());
	/**
	 * Runs the befriend prompt, ShowFriendsMenuAction, under the befriendOtherLabel text.
	 */
	public static Command2 blockedStore = new Command2(Strings.getInstance().befriendOtherLabel + keySuffix, new ShowFriendsMenuAction());

	public Settings() {
	}

	/**
	 * Built on first call, then the same instance is returned. Blocks the selected name.
	 */
	public static Command2 getPrimaryStore() {
		if (primaryStore == null) {
			primaryStore = new Command2(Strings.getInstance().blockNickLabel, new ActionBlockedDefault());
		}
		return primaryStore;
	}

	/**
	 * Built on first call. Prompts for a name to block.
	 */
	public static Command2 getSecondaryStore() {
		if (secondaryStore == null) {
			secondaryStore = new Command2(Strings.getInstance().blockOtherNickLabel, new ShowBlockedMenuAction());
		}
		return secondaryStore;
	}

	public static Command2 getFaqCommand() {
		if (faqCommand == null) {
			faqCommand = new Command2(Strings.getInstance().faqLabel, new OpenFaqAction());
		}
		return faqCommand;
	}

	public static Command2 getMenuCommand() {
		if (menuCommand == null) {
			// Ui.menuAction is read only on the first call. A later change to it is not picked up.
			menuCommand = new Command2(Strings.getInstance().menuLabel, Ui.menuAction);
		}
		return menuCommand;
	}
	public static Command2 getExitCommand() {
		if (exitCommand == null) {
			exitCommand = new Command2(Strings.getInstance().exitLabel, new ExitAction());
		}
		return exitCommand;
	}

	// puts the application in the background (the MIDlet stays running)
	public static Command2 getHideCommand() {
		if (hideCommand == null) {
			hideCommand = new Command2(Strings.getInstance().closeLabel, new Action() {
				public void run() {
					Ui.hideDialog();
					// The dialog is hidden before the display is cleared.
					com.mg.ola.me.main.OlaMEMIDlet.display.setCurrent(null);
				}
			});
		}
		return hideCommand;
	}

	public static Command2 getCommandStore() {
		if (commandStore == null) {
			commandStore = new Command2(Strings.getInstance().helpLabel, new HelpUrlCallback());
		}
		return commandStore;
	}

	public static Command2 getDetailsItem() {
		if (detailsItem == null) {
			// Separate from the account item below; both open OpenAccountAction under different
			// labels.
			detailsItem = new Command2(Strings.getInstance().profileLabel, new OpenAccountAction());
		}
		return detailsItem;
	}

	public static Command2 getAccountItem() {
		if (accountItem == null) {
			accountItem = new Command2(Strings.getInstance().accountTitle, new OpenAccountAction());
		}
		return accountItem;
	}
}
