package unnamed;

import java.util.Vector;

/**
 * The Ola session (binary protocol): the signed-in user's state and every request the screens make.
 * Requests are built as typed records (Request) and queued in the outbox; the connection (a later step:
 * socket to the host/port of the JAD, PacketDispatcher reading the answers) writes them out.
 */
public final class AppController {
	private static AppController instance;

	/** own login name, as typed at login (lower-case) */
	public String userName;
	/** session id the server gave at login (kept as Preferences.values[2]) */
	public String sessionId;
	/** the user whose request or picture came last */
	public String lastSender;

	private final Vector outbox = new Vector();
	private boolean sendPending;
	private byte mode;
	private boolean waitingForMedia;
	private boolean uploading;
	private int chunkCount;
	private int chunkIndex;

	private AppController() {
	}

	/** called from the MIDlet constructor: creates the session, touches neither network nor UI */
	public static void init() {
		if (instance == null) {
			instance = new AppController();
		}
	}

	public static AppController getInstance() {
		init();
		return instance;
	}

	private void send(Request r) {
		this.outbox.addElement(r);
		this.sendPending = true;
	}

	// ---- session

	/** log in; mode 0 = the Ola account, 1 = the Yahoo account (status: 1 or 2) */
	public final void login(String user, String password, short status, byte mode) {
		if (mode == 0) {
			this.userName = user;
			this.sessionId = null;
		}
		this.mode = mode;
		this.send(new Request("login").put("user", user).put("password", password).put("status", status).put("mode", mode));
	}

	public final void changePassword(String oldPassword, String newPassword) {
		this.send(new Request("password").put("old", oldPassword).put("new", newPassword));
	}

	/** after the login answer: go on and fetch the lists */
	public final void connect() {
		this.send(new Request("connect"));
	}

	public final void setMode(byte mode) {
		this.mode = mode;
		this.send(new Request("mode").put("mode", mode));
	}

	public final void logout() {
		this.send(new Request("logout"));
	}

	/** log out of Ola and Yahoo */
	public final void logoutAll() {
		this.send(new Request("logout").put("all", true));
	}

	/** log out of everything and leave the application */
	public final void exitApp() {
		this.send(new Request("logout").put("all", true));
		Ui.exitApp();
	}

	/** the session ends here: nothing queued is sent any more */
	public final void disconnect() {
		this.sessionId = null;
		this.outbox.removeAllElements();
		this.sendPending = false;
	}

	/** go on with a login the server questioned (code 14) */
	public final void startSession() {
		this.send(new Request("startSession"));
	}

	/** go on with a sync or download the user confirmed */
	public final void reload() {
		this.send(new Request("reload"));
	}

	/** status or presence: kind 1 = state only, 2 = with text; provider 0 Ola, 1 Yahoo */
	public final void setStatus(short kind, short sub, String text, int provider, boolean notify) {
		this.send(new Request("status").put("kind", kind).put("sub", sub).put("text", text).put("provider", provider).put("notify", notify));
	}

	public final void publish(String text, String target) {
		this.send(new Request("publish").put("text", text).put("target", target));
	}

	public final void register(String user, String password, String email, String address, Long birthday, String country, byte gender) {
		this.send(new Request("register").put("user", user).put("password", password).put("email", email).put("address", address).put("birthday", birthday).put("country", country).put("gender", gender));
	}

	/** join a channel ('#name'): its history comes back (103) */
	public final void joinChannel(String channel, int page, boolean open) {
		this.send(new Request("join").put("channel", channel).put("page", page).put("open", open));
	}

	/** give an egg to a player (answered by 46) */
	public final void sendToPlayer(String player, boolean notify) {
		this.send(new Request("egg").put("player", player).put("notify", notify));
	}

	// ---- contacts

	public final void requestFolders() {
		this.send(new Request("folders").put("offset", Settings.offset).put("limit", Settings.limit));
	}

	public final void refresh() {
		this.send(new Request("refresh"));
	}

	/** ask to add a user (into a group, or null) */
	public final void addFriend(String name, String group, short provider) {
		this.send(new Request("addFriend").put("name", name).put("group", group).put("provider", provider));
	}

	public final void moveContact(String name, String group, int provider) {
		this.send(new Request("moveContact").put("name", name).put("group", group).put("provider", provider));
	}

	/** answer to "X wants to add you": accept */
	public final void selectContact(long userId, String name, short kind) {
		this.send(new Request("acceptContact").put("userId", userId).put("name", name).put("kind", kind));
	}

	/** answer to "X wants to add you": refuse */
	public final void deleteContact(long userId, String name, short kind) {
		this.send(new Request("refuseContact").put("userId", userId).put("name", name).put("kind", kind));
	}

	public final void removeContact(String name) {
		this.send(new Request("removeContact").put("name", name));
	}

	/** no to the VIP offer of a contact */
	public final void dismissItem(String name) {
		this.send(new Request("dismiss").put("name", name));
	}

	/** the user a search found: ask to connect */
	public final void connectTo(String name) {
		this.send(new Request("connectTo").put("name", name));
	}

	public final void requestStatus(String name) {
		this.send(new Request("requestStatus").put("name", name));
	}

	public final void sendPermissions(String[] names, short flags, byte provider) {
		this.send(new Request("permissions").put("names", names).put("flags", flags).put("provider", provider));
	}

	public final void renameRecord(String id, String text) {
		this.send(new Request("renameRecord").put("id", id).put("text", text));
	}

	public final void deleteRecord(String id) {
		this.send(new Request("deleteRecord").put("id", id));
	}

	// ---- chat

	public final void sendMessage(String[] to, String text, int provider) {
		this.send(new Request("message").put("to", to).put("text", text).put("provider", provider));
	}

	public final void sendDirectMessage(long accountId, String text, short provider) {
		this.send(new Request("directMessage").put("accountId", accountId).put("text", text).put("provider", provider));
	}

	public final void sendConferenceMessage(long confId, String text, short provider) {
		this.send(new Request("conferenceMessage").put("confId", confId).put("text", text).put("provider", provider));
	}

	/** invite the selected contacts into a chat session */
	public final void addToChat(String token, String[] names, short provider) {
		this.send(new Request("addToChat").put("token", token).put("names", names).put("provider", provider));
	}

	public final void openSession(String id, int provider) {
		this.send(new Request("openSession").put("id", id).put("provider", provider));
	}

	/** a session of the direct provider (11), by its numeric id */
	public final void closeSession(long numericId, short provider) {
		this.send(new Request("closeDirect").put("id", numericId).put("provider", provider));
	}

	public final void closeConference(long confId, int provider) {
		this.send(new Request("closeConference").put("confId", confId).put("provider", provider));
	}

	public final void closeSession(String userId) {
		this.send(new Request("closeSession").put("userId", userId));
	}

	public final void sendNotice(String name) {
		this.send(new Request("notice").put("name", name));
	}

	public final void sendCode(String name, String code) {
		this.send(new Request("code").put("name", name).put("code", code));
	}

	public final void sendGroupInvite(String name, String room) {
		this.send(new Request("groupInvite").put("name", name).put("room", room));
	}

	public final void sendLeave(String name) {
		this.send(new Request("leave").put("name", name));
	}

	public final void openChat(String user, boolean show, boolean silent) {
		this.send(new Request("openChat").put("user", user).put("show", show).put("silent", silent));
	}

	/** a room or topic page: id, page number */
	public final void openChat(long id, int page) {
		this.send(new Request("openRoom").put("id", id).put("page", page));
	}

	public final void requestVip(String user) {
		this.send(new Request("vip").put("user", user));
	}

	// ---- games

	public final void sendMove(String player, short kind, int[] from, int[] to) {
		this.send(new Request("move").put("player", player).put("kind", kind).put("from", from).put("to", to));
	}

	public final void startGame(String key, int level, boolean rated) {
		this.send(new Request("startGame").put("key", key).put("level", level).put("rated", rated));
	}

	public final void saveGame(String id, int level, boolean rated) {
		this.send(new Request("saveGame").put("id", id).put("level", level).put("rated", rated));
	}

	/** reload the list that the given screen shows */
	public final void load(Screen back) {
		this.reload();
	}

	public final void load(String id) {
		this.send(new Request("load").put("id", id));
	}

	public final void shareGame(String key, String text, int provider) {
		this.send(new Request("shareGame").put("key", key).put("text", text).put("provider", provider));
	}

	public final void deleteGame(String key) {
		this.send(new Request("deleteGame").put("key", key));
	}

	public final void endGame(String id, int provider) {
		this.send(new Request("endGame").put("id", id).put("provider", provider));
	}

	public final void reportGame(String id, int provider) {
		this.send(new Request("reportGame").put("id", id).put("provider", provider));
	}

	public final void invitePlayers(String[] names, String text, int provider) {
		this.send(new Request("invitePlayers").put("names", names).put("text", text).put("provider", provider));
	}

	public final void inviteTo(String id, String text, int provider) {
		this.send(new Request("inviteTo").put("id", id).put("text", text).put("provider", provider));
	}

	public final void acceptTrade(String id, short answer) {
		this.send(new Request("acceptTrade").put("id", id).put("answer", answer));
	}

	public final void sendTrade(String name, String text, long amount) {
		this.send(new Request("trade").put("name", name).put("text", text).put("amount", amount));
	}

	// ---- media and files

	/** upload in 4096-byte chunks; code 1 image, 2 video, 3 audio (as the answer's note.type) */
	public final void upload(byte[] data, short code, boolean asFile) {
		if (data == null) {
			return;
		}
		Settings.debugMode = true;
		this.uploading = true;
		Settings.iconData = data;
		Settings.retryCount = 0;
		Settings.selectedIndex = data.length;
		this.chunkCount = data.length / 4096;
		if (data.length % 4096 > 0) {
			this.chunkCount++;
		}
		if (this.chunkCount <= 0) {
			this.chunkCount = 1;
		}
		this.chunkIndex = 0;
		this.send(new Request("upload").put("chunkCount", this.chunkCount).put("chunkNumber", 1).put("contentCode", code)
				.put("totalSize", data.length).put("transferMode", asFile ? 1 : 0).put("secure", false));
	}

	/** fetch a file by name (an offered file, or the picture the image screen waits for) */
	public final void openItem(String fileName) {
		this.send(new Request("file").put("fileName", fileName));
	}

	/** post an uploaded file (to one's own page) */
	public final void sendFile(String fileName, short provider) {
		this.send(new Request("postFile").put("fileName", fileName).put("provider", provider));
	}

	/** send an uploaded file to a user */
	public final void sendFileTo(String recipient, String fileName) {
		this.send(new Request("fileTo").put("recipient", recipient).put("fileName", fileName));
	}

	public final void openEntry(long id) {
		this.waitingForMedia = true;
		this.send(new Request("openEntry").put("id", id));
	}

	public final void clearMedia() {
		this.waitingForMedia = false;
	}

	public final void resendEntry(long id) {
		this.send(new Request("resendEntry").put("id", id));
	}

	public final void markRead(long[] ids, byte[] states) {
		this.send(new Request("markRead").put("ids", ids).put("states", states));
	}

	public final void comment(String text, long entryId) {
		this.send(new Request("comment").put("text", text).put("entryId", entryId));
	}

	public final void subscribe(long id) {
		this.send(new Request("subscribe").put("id", id));
	}

	public final void unsubscribe(long id) {
		this.send(new Request("unsubscribe").put("id", id));
	}

	public final void share(long id) {
		this.send(new Request("share").put("id", id));
	}

	public final void forward(String to, long id) {
		this.send(new Request("forward").put("to", to).put("id", id));
	}

	public final void invite(String text) {
		this.send(new Request("invite").put("text", text));
	}

	public final void delete(String fileName, short provider) {
		this.send(new Request("deleteFile").put("fileName", fileName).put("provider", provider));
	}

	public final void delete(long id) {
		this.send(new Request("delete").put("id", id));
	}

	public final void remove(String fileName) {
		this.send(new Request("remove").put("fileName", fileName));
	}

	public final void mute(String fileName) {
		this.send(new Request("mute").put("fileName", fileName));
	}

	public final void report(String fileName) {
		this.send(new Request("report").put("fileName", fileName));
	}

	public final void refresh(String recordName) {
		this.send(new Request("refresh").put("record", recordName));
	}

	public final void play(long groupId, int index) {
		this.send(new Request("play").put("groupId", groupId).put("index", index));
	}

	// ---- pages

	/** a server page by path; it becomes the current page (Settings.titleText) */
	public final void openUrl(String path) {
		Settings.titleText = path;
		this.send(new Request("page").put("path", path));
	}

	public final void openBrowser(String path) {
		this.send(new Request("browser").put("path", path));
	}

	public final void openPage(String page) {
		this.send(new Request("openPage").put("page", page));
	}

	public final void openLink(String link) {
		this.send(new Request("link").put("link", link));
	}

	public final void fetch(String path) {
		this.send(new Request("fetch").put("path", path));
	}

	public final void openInbox() {
		this.send(new Request("inbox"));
	}

	public final void openSettings() {
		this.send(new Request("settings"));
	}

	public final void refreshAll() {
		this.send(new Request("refreshAll"));
	}
}
