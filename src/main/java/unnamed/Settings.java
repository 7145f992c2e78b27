package unnamed;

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
	public static byte imageData[];
	public static byte iconData[];
	public static byte soundData[];
	public static byte fontData[];
	private static Command2 primaryStore = null;
	private static Command2 secondaryStore = null;
	private static Command2 historyStore = null;
	private static Command2 faqStore = null;
	public static String keySuffix = " = KEN";
	public static boolean initialized = false;
	public static int maxRecords = 100;
	public static Command2 profileStore = new Command2(Strings.getInstance().goCurrentLabel + keySuffix, new ActionGoDefault());
	public static Command2 settingsStore = new Command2(Strings.getInstance().goOtherLabel + keySuffix, new ShowMenuAction());
	public static Command2 friendsStore = new Command2(Strings.getInstance().currentUserLabel + keySuffix, new ActionFriendsDefault());
	public static Command2 blockedStore = new Command2(Strings.getInstance().otherUserLabel + keySuffix, new ShowFriendsMenuAction());

	public Settings() {
	}

	public static Command2 getPrimaryStore() {
		if (primaryStore == null) {
			primaryStore = new Command2(Strings.getInstance().currentUserLabel, new ActionBlockedDefault());
		}
		return primaryStore;
	}

	public static Command2 getSecondaryStore() {
		if (secondaryStore == null) {
			secondaryStore = new Command2(Strings.getInstance().otherUserLabel, new ShowBlockedMenuAction());
		}
		return secondaryStore;
	}

	public static Command2 getHistoryStore() {
		if (historyStore == null) {
			historyStore = new Command2(Strings.getInstance().faqLabel, new OpenFaqAction());
		}
		return historyStore;
	}

	public static Command2 getFaqStore() {
		if (faqStore == null) {
			faqStore = new Command2(Strings.getInstance().menuLabel, Ui.menuAction);
		}
		return faqStore;
	}
}
