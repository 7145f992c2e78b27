package unnamed;

import java.io.OutputStream;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

import com.mg.ola.me.main.OlaMEMIDlet;

/**
 * The Ola session (binary protocol): the signed-in user's state and every request the screens make.
 * Requests are built as typed records (Request) and queued in the outbox; the connection (a socket to the
 * JAD property Ola-Server, PacketDispatcher reading the answers) writes them out, encoded as KINDS and NAMES say.
 */
public final class AppController implements Runnable {
	/**
	 * Created once by init; getInstance also creates it if init has not run yet.
	 */
	private static AppController instance;

	/**
	 * The wire (framing: FieldWriter.toFrame, PacketReader): a request goes out as the packet whose type is the
	 * position (from 1) of its kind here, each field with the tag of its name's position in NAMES, its value as
	 * FieldWriter.addValue writes it. A kind or name not listed goes by name: type 255 with the kind in field 255;
	 * a field as its name (tag 254) followed by its value (tag 253). New kinds and names go at the end.
	 */
	public static final String KINDS = "hello login register logout ping password mode startSession reload status"
			+ " publish join egg folders refresh addFriend moveContact acceptContact refuseContact removeContact dismiss"
			+ " connectTo requestStatus permissions renameRecord deleteRecord message directMessage conferenceMessage"
			+ " addToChat openSession closeDirect closeConference closeSession notice code groupInvite leave openChat"
			+ " openRoom vip move startGame saveGame load shareGame deleteGame endGame reportGame invitePlayers inviteTo"
			+ " acceptTrade trade upload file postFile fileTo openEntry resendEntry markRead comment subscribe"
			+ " unsubscribe share forward invite deleteFile delete remove mute report play page browser openPage link"
			+ " fetch inbox settings refreshAll chunk uploadChunk command create deleteEntry deleteTarget dislikeMedia item"
			+ " likeMedia mediaComment rename reportMedia selectAccount state submitText";
	/**
	 * Field tags are positions in this list, counted from 1, so "user" is tag 1. A name inserted
	 * before the end renumbers every later tag.
	 */
	public static final String NAMES = "user password status mode all email address birthday country gender old new"
			+ " kind sub text provider notify target channel page open player offset limit name group userId key"
			+ " id names flags accountId confId token to room show silent from level rated answer amount chunkCount"
			+ " chunkNumber contentCode totalSize transferMode secure fileName recipient ids states entryId record"
			+ " groupId index path link data account caseSensitive code date delay force image mediaId newName state targetId";

	/** true from the login answer (97 or 152) until the session ends */
	public boolean ready;
	/** server list from packet 90 */
	public String[] servers;
	/** a login notice (89): its kind and text */
	public String loginKind;
	public String loginText;
	/** downloads and uploads in chunks (PacketDispatcher): the chunk wanted next and the totals */
	public boolean downloading;
	public int downloadChunkId;
	public int downloadChunkTotal;
	public int expectedMediaId;
	public int chunkTotal;
	private byte[] token;
	private long serverTime;
	private String version;
	private String password;
	private short status;
	private StreamConnection connection;
	private OutputStream out;
	private PacketDispatcher dispatcher;
	/** the thread of the last open(); an earlier one still connecting closes what it opened */
	private volatile Thread connector;
	private Timer pinger;

	/** own login name, as typed at login (lower-case) */
	public String userName;
	/** session id the server gave at login (kept as Preferences.values[2]) */
	public String sessionId;
	/** the user whose request or picture came last */
	public String lastSender;
	/** the name the last rename/select request set (RenameTask, SelectTask) */
	public String currentName;

	/**
	 * Requests wait here until an output stream exists. Its monitor also guards connection, out
	 * and dispatcher.
	 */
	private final Vector outbox = new Vector();
	private boolean sendPending;
	private byte mode;
	public boolean waitingForMedia;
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

	/**
	 * With no connection open the request only queues; run writes it, in order, once the socket
	 * opens.
	 */
	private void send(Request r) {
		synchronized (this.outbox) {
			this.outbox.addElement(r);
			this.sendPending = true;
			if (this.out != null) {
				this.flush();
			}
		}
	}

	// writes the outbox (holding its lock); a failed write closes the connection
	private void flush() {
		try {
			while (this.outbox.size() > 0) {
				// A request leaves the queue only after its bytes are written. If a write fails,
				// that request stays at the head for the next flush, unless login, register or
				// disconnect empty the queue.
				this.out.write(encode((Request) this.outbox.elementAt(0)));
				this.outbox.removeElementAt(0);
			}
			this.out.flush();
			this.sendPending = false;
		} catch (Throwable t) {
			this.close();
		}
	}

	static byte[] encode(Request r) {
		FieldWriter w = new FieldWriter();
		// Kind positions start at 1, so "hello" is type 1 and "login" type 2. An unknown kind
		// becomes type 255, with its name in field 255 ahead of all other fields.
		int type = indexOf(KINDS, r.kind);
		if (type < 0) {
			type = 255;
			w.addString((short) 255, r.kind);
		}
		for (int i = 0; i < r.size(); i++) {
			int tag = indexOf(NAMES, r.nameAt(i));
			// An unknown field name goes as two adjacent fields: the name under tag 254, then its
			// value under tag 253.
			if (tag < 0) {
				w.addString((short) 254, r.nameAt(i));
				tag = 253;
			}
			w.addValue((short) tag, r.valueAt(i));
		}
		return w.toFrame(type);
	}

	// position (from 1) of a word in a list of words, or -1
	private static int indexOf(String words, String word) {
		// Padding both ends with spaces lets the first and last words match whole, and stops "id"
		// matching inside "userId".
		String list = " " + words + " ";
		int at = list.indexOf(" " + word + " ");
		int n = 0;
		// Counting spaces up to the match gives the word's position. In " a b c " the word "b"
		// starts at 2, with spaces at 0 and 2, so it is word 2. A miss (-1) skips the loop.
		for (int i = 0; i <= at; i++) {
			if (list.charAt(i) == ' ') {
				n++;
			}
		}
		return at < 0 ? -1 : n;
	}

	/** a new connection to the Ola server; what is queued goes out once it is open (run) */
	private void open() {
		// The old connection closes first. connector is set before start, so a thread from an
		// earlier open can tell it is stale.
		this.close();
		this.connector = new Thread(this);
		this.connector.start();
	}

	public final void run() {
		try {
			// A listener is made here if none was set, so the dispatcher always has one to report
			// to.
			if (Ui.packetListener == null) {
				Ui.packetListener = new ChatScreenController();
			}
			String url = OlaMEMIDlet.instance.getAppProperty("Ola-Server");
			// Without the JAD property Ola-Server, the local address is used.
			StreamConnection c = (StreamConnection) Connector.open(url != null ? url : "socket://127.0.0.1:5050");
			PacketDispatcher d = new PacketDispatcher(c.openInputStream());
			d.listener = Ui.packetListener;
			synchronized (this.outbox) {
				// A later open() replaced this thread while it was connecting, so what it opened
				// is closed and the session is left untouched.
				if (Thread.currentThread() != this.connector) {
					d.close();
					c.close();
					return;
				}
				this.connection = c;
				this.dispatcher = d;
				this.out = c.openOutputStream();
				// Sends everything queued while connecting. It runs under the same lock as send,
				// so nothing is written twice or out of order.
				this.flush();
			}
		} catch (Throwable t) {
			// A stale thread's failure is ignored. Only the current thread empties the queue and
			// reports the failed connect with the null signal.
			if (Thread.currentThread() != this.connector) {
				return;
			}
			this.outbox.removeAllElements();
			if (Ui.packetListener != null) {
				Ui.packetListener.signalNameIndexText(null, 0, null);
			}
		}
	}

	private void close() {
		synchronized (this.outbox) {
			// With ready false, a ping task that is still scheduled cancels itself at its next
			// run.
			this.ready = false;
			this.uploading = false; // an upload does not outlive its connection
			if (this.pinger != null) {
				this.pinger.cancel();
			}
			if (this.dispatcher != null) {
				this.dispatcher.close();
			}
			try {
				if (this.connection != null) {
					// out closes before the connection. Errors while closing are ignored, so the
					// fields below are always cleared.
					this.out.close();
					this.connection.close();
				}
			} catch (Throwable t) {
			}
			this.dispatcher = null;
			this.connection = null;
			this.out = null;
		}
	}

	/** after login: a ping now and every minute while logged in (the server answers 69) */
	public final void startPing() {
		// The earlier timer is cancelled so only one pinger runs. The first ping goes at once,
		// then one every 60000 ms.
		if (this.pinger != null) {
			this.pinger.cancel();
		}
		this.pinger = new Timer();
		this.pinger.schedule(new TimerTask() {
			public void run() {
				if (AppController.this.ready) {
					AppController.this.send(new Request("ping"));
				} else {
					// Once the session is no longer ready the task stops itself.
					this.cancel();
				}
			}
		}, 0, 60000);
	}

	// ---- answers of the server (PacketDispatcher)

	public final void setToken(byte[] token) {
		this.token = token;
	}

	public final void setServerTime(long time) {
		this.serverTime = time;
	}

	/** the server's version of the client (95), dotted; null when it sent none. One newer than this MIDlet's is told. */
	public final void setVersion(String version) {
		this.version = version;
		// Without a MIDlet instance or a MIDlet-Version property, nothing is compared and no alert
		// is shown.
		String own = OlaMEMIDlet.instance != null ? OlaMEMIDlet.instance.getAppProperty("MIDlet-Version") : null;
		if (version != null && own != null && isNewer(version, own)) {
			Ui.showAlert(Strings.getInstance().reminderPrefix + " " + version + " " + Strings.getInstance().defaultStatusText);
		}
	}

	/** true when the dotted version a is above b, part by part (a missing part counts 0) */
	private static boolean isNewer(String a, String b) {
		String[] x = Codec.split(a, ".");
		String[] y = Codec.split(b, ".");
		// "1.10" is newer than "1.9" (10 against 9), while "1.2" and "1.2.0" are equal, so the
		// result is false. Every part must be decimal, or parseInt throws.
		for (int i = 0; i < x.length || i < y.length; i++) {
			int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
			if (d != 0) {
				return d > 0;
			}
		}
		return false;
	}

	/** the server list (90) replaces the cached one */
	public final void updateServers() {
		// A null server list adds nothing.
		for (int i = 0; this.servers != null && i < this.servers.length; i++) {
			Navigator.getInstance().addAddress(this.servers[i]);
		}
	}

	/** login answer (97): the user is logged in; the shop commands it gave (41: name|label pairs) are the lists' extra commands */
	public final void onConfigLoaded() {
		Ui.setLoggedIn(true);
		if (Settings.commandNames != null) {
			// Settings.commandArgs needs at least as many entries as commandNames; command i runs
			// ShopItemAction(i).
			Ui.extraCommands = new Command2[Settings.commandNames.length];
			for (int i = 0; i < Ui.extraCommands.length; i++) {
				Ui.extraCommands[i] = new Command2(Settings.commandArgs[i], new ShopItemAction(i));
			}
		}
	}

	public final void onReady() {
		Ui.setLoggedIn(true);
		Ui.hideProgress();
	}

	public final void onStart() {
		Ui.hideProgress();
	}

	public final void onSyncDone() {
		Ui.hideProgress();
	}

	/** the hello answer had no login step (96 without field 30): the login cannot go on */
	public final void onFail() {
		this.close();
		// The null/0 signal reports the failed login, the same way run reports a failed connect.
		Ui.packetListener.signalNameIndexText(null, 0, null);
	}

	/** a login notice (89) other than a wrong password: shown over the screen a while, a dialog of the login stays */
	public final void onNotice(String prefix, String kind, String text) {
		Ui.hideProgress();
		Ui.showNotice(prefix != null ? prefix + " " + text : text, 5);
	}

	/** the server ended the session (22: logged in elsewhere or maintenance) */
	public final void reset() {
		this.close();
		Ui.setLoggedIn(false);
	}

	/** logout answer (25) */
	public final void onLogout() {
		this.close();
		Ui.setLoggedIn(false);
	}

	/** the next chunk of a download: 0 media, 1 avatar, 2 file; 3 the language pack */
	private void requestChunk(int kind, int index) {
		this.send(new Request("chunk").put("kind", kind).put("index", index));
	}

	public final void requestMediaChunk(int done) {
		// done counts chunks already received, so the next one wanted is done + 1; with none
		// received, chunk 1 is asked for.
		this.downloadChunkId = done + 1;
		this.requestChunk(0, done + 1);
	}

	public final void requestAvatarChunk(int done) {
		this.downloadChunkId = done + 1;
		this.requestChunk(1, done + 1);
	}

	public final void requestFileChunk(int done) {
		this.downloadChunkId = done + 1;
		this.requestChunk(2, done + 1);
	}

	public final void requestChunk(int done) {
		// The language pack keeps its position in expectedMediaId, not downloadChunkId.
		this.expectedMediaId = done + 1;
		this.requestChunk(3, done + 1);
	}

	/** the upload's chunk the server wants next (113) */
	public final void sendUploadChunk(int index) {
		byte[] data = Settings.iconData;
		// Chunk indexes count from 0. For 10000 bytes, index 2 starts at 8192 and is 1808 bytes
		// long. An index past the end sends nothing.
		int from = index * 4096;
		if (data == null || from >= data.length) {
			return;
		}
		byte[] chunk = new byte[Math.min(4096, data.length - from)];
		System.arraycopy(data, from, chunk, 0, chunk.length);
		this.chunkIndex = index;
		this.send(new Request("uploadChunk").put("index", index).put("data", chunk));
	}

	/** an upload is over (its last answer, 113): its wait ends */
	public final void resetMedia() {
		this.uploading = false;
		this.chunkIndex = 0;
		Ui.hideProgress();
	}

	/** after an upload: open the page it was made for */
	public final void goTo(String target) {
		if (target != null) {
			this.openUrl(target);
		}
	}

	// ---- session

	/** log in; mode 0 = the Ola account, 1 = the Yahoo account (status: 1 or 2) */
	public final void login(String user, String password, short status, byte mode) {
		// A Yahoo login goes wholly to Client; this session's fields and connection stay as they
		// were.
		if (mode == 1) {
			Client.instance().login(user, password);
			return;
		}
		if (mode == 0) {
			// Only an Ola login sets the user name and drops the old session id.
			this.userName = user;
			this.sessionId = null;
		}
		this.mode = mode;
		this.password = password;
		this.status = status;
		Ui.currentUser = Ui.currentName = user;
		// Requests left from an earlier session are dropped before the new connection opens, so
		// hello is the first thing written.
		this.outbox.removeAllElements();
		this.open();
		// open() has just cleared out, so hello queues and goes out when run connects.
		this.send(new Request("hello"));
	}

	public final void rename(String newName) {
		this.send(new Request("rename").put("newName", newName));
	}

	/** a user's picture (SelectTask): it comes in chunks (94), shown with that user's commands (PictureViewerScreen mode 2) */
	public final void selectAccount(String account, boolean force, boolean caseSensitive) {
		this.downloading = true;
		this.downloadChunkId = 0;
		Settings.downloadOffset = 0;
		this.send(new Request("selectAccount").put("account", account).put("force", force).put("caseSensitive", caseSensitive));
	}

	public final void deleteTarget(String target) {
		this.send(new Request("deleteTarget").put("target", target));
	}

	public final void changePassword(String oldPassword, String newPassword) {
		this.send(new Request("password").put("old", oldPassword).put("new", newPassword));
	}

	/** after the hello answer (96): the login request itself; the password mixed with the hello's token (ByteMixer) */
	public final void sendLogin() {
		// With a hello token the password goes mixed as bytes, without one as plain text. The cast
		// lets the conditional hold either type.
		this.send(new Request("login").put("user", this.userName).put("password", this.token != null ? (Object) ByteMixer.xorEncode(this.token, this.password) : this.password).put("status", this.status).put("mode", this.mode));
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
		Client.instance().logout();
		this.send(new Request("logout").put("all", true));
	}

	/** log out of everything and leave the application */
	public final void exitApp() {
		// With a connection open, send writes the logout at once, before close drops the stream.
		this.send(new Request("logout").put("all", true));
		this.close();
		Ui.exitApp();
	}

	/** the session ends here (the connection was lost): nothing queued is sent any more */
	public final void disconnect() {
		// Read before close clears ready, so the loss is reported only for a session that had
		// logged in.
		boolean wasReady = this.ready;
		this.close();
		this.sessionId = null;
		// Emptied so nothing waiting goes out on a later connection.
		this.outbox.removeAllElements();
		this.sendPending = false;
		if (wasReady && Ui.packetListener != null) {
			Ui.packetListener.signalConnectionLost();
		}
	}

	/** session state chosen on the start screen (1 = started) */
	public final void setState(byte state) {
		this.send(new Request("state").put("state", state));
	}

	/** the profile card (DetailForm): name, text and date of the own entry */
	public final void create(String name, String text, Long date, byte[] image) {
		this.send(new Request("create").put("name", name).put("text", text).put("date", date).put("image", image));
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
		// Yahoo status goes to Client; nothing is sent here.
		if (provider == 1) {
			Client.instance().setStatus(text);
			return;
		}
		this.send(new Request("status").put("kind", kind).put("sub", sub).put("text", text).put("provider", provider).put("notify", notify));
	}

	public final void publish(String text, String target) {
		this.send(new Request("publish").put("text", text).put("target", target));
	}

	public final void register(String user, String password, String email, String address, Long birthday, String country, byte gender) {
		// As at login, stale requests are dropped and a fresh connection is opened before the
		// registration queues.
		this.outbox.removeAllElements();
		this.open();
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
	public final void acceptContact(long userId, String name, short kind) {
		this.send(new Request("acceptContact").put("userId", userId).put("name", name).put("kind", kind));
	}

	/** answer to "X wants to add you": refuse */
	public final void refuseContact(long userId, String name, short kind) {
		this.send(new Request("refuseContact").put("userId", userId).put("name", name).put("kind", kind));
	}

	public final void removeContact(String name) {
		this.send(new Request("removeContact").put("name", name));
	}

	/** no to the VIP offer of a contact */
	public final void dismissItem(String name) {
		this.send(new Request("dismiss").put("name", name));
	}

	/** look a user up by id: 73 says found (then connectTo) or not */
	public final void search(String name) {
		this.send(new Request("search").put("name", name));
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
		// Yahoo messages go to Client; nothing is sent here.
		if (provider == 1) {
			Client.instance().sendMessage(to, text);
			return;
		}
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
		// Sent as kind closeDirect, with the numeric id in field "id".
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

	/** answer to a room invitation (27): join the room */
	public final void acceptInvite(long confId, String inviter) {
		this.send(new Request("acceptInvite").put("confId", confId).put("name", inviter));
	}

	public final void declineInvite(long confId, String inviter) {
		this.send(new Request("declineInvite").put("confId", confId).put("name", inviter));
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

	/** a gift (item id) to a user */
	public final void sendItem(String user, int itemId, short provider) {
		this.send(new Request("item").put("user", user).put("id", itemId).put("provider", provider));
	}

	// ---- media and files

	/** data of a kind for the own profile (kind 0 = the picture; one zero byte removes it, DetailForm) */
	public final void send(byte[] data, short kind) {
		this.send(new Request("upload").put("kind", kind).put("data", data));
	}

	/** upload in 4096-byte chunks; code 1 image, 2 video, 3 audio (as the answer's note.type) */
	public final void upload(byte[] data, short code, boolean asFile) {
		this.upload(data, code, asFile, false);
	}

	public final void upload(byte[] data, short code, boolean asFile, boolean secure) {
		if (data == null) {
			return;
		}
		Settings.debugMode = true;
		this.uploading = true;
		// The whole upload stays in Settings.iconData; sendUploadChunk cuts chunks from it as the
		// server asks.
		Settings.iconData = data;
		Settings.retryCount = 0;
		Settings.selectedIndex = data.length;
		// Chunks round up: 10000 bytes makes 2 full chunks plus one, so 3. Empty data still counts
		// as 1.
		this.chunkCount = data.length / 4096;
		if (data.length % 4096 > 0) {
			this.chunkCount++;
		}
		if (this.chunkCount <= 0) {
			this.chunkCount = 1;
		}
		this.chunkIndex = 0;
		this.waitingForMedia = true;
		// Only the announcement goes here; the chunks follow one by one as the server asks for
		// them (113).
		this.send(new Request("upload").put("chunkCount", this.chunkCount).put("chunkNumber", 1).put("contentCode", code)
				.put("totalSize", data.length).put("transferMode", asFile ? 1 : 0).put("secure", secure));
	}

	/** fetch a file by name (an offered file, or the picture the image screen waits for) */
	public final void openItem(String fileName) {
		this.downloading = true;
		// The download position restarts, so this file's chunks count from the first.
		this.downloadChunkId = 0;
		Settings.downloadOffset = 0;
		this.send(new Request("file").put("fileName", fileName));
	}

	/** post an uploaded file (to one's own page): answered as an own upload (113 with its expiry) */
	public final void sendFile(String fileName, short provider) {
		this.waitingForMedia = true;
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

	/** a dialog answered (upload, file prompt): the media answer waited for is no longer wanted */
	public final void cancelPending() {
		this.clearMedia();
	}

	/** an upload is under way (a file upload must wait for it) */
	public final boolean isTransferBusy() {
		return this.uploading;
	}

	public final void likeMedia(String mediaId) {
		this.send(new Request("likeMedia").put("mediaId", mediaId));
	}

	public final void dislikeMedia(String mediaId) {
		this.send(new Request("dislikeMedia").put("mediaId", mediaId));
	}

	public final void reportMedia(String mediaId) {
		this.send(new Request("reportMedia").put("mediaId", mediaId));
	}

	/** a comment on a media item */
	public final void sendText(String text, String mediaId) {
		this.send(new Request("mediaComment").put("text", text).put("mediaId", mediaId));
	}

	public final void resendEntry(long id) {
		this.send(new Request("resendEntry").put("id", id));
	}

	public final void markRead(long[] ids, byte[] states) {
		this.send(new Request("markRead").put("ids", ids).put("states", states));
	}

	public final void submitText(String targetId, String text) {
		this.send(new Request("submitText").put("targetId", targetId).put("text", text));
	}

	public final void scheduleMessage(String text, long delay) {
		this.send(new Request("publish").put("text", text).put("delay", delay));
	}

	public final void deleteEntry(long id) {
		this.send(new Request("deleteEntry").put("id", id));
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

	/** a file named in a chat message ("#ESC name#", PlaylistRefresh): downloaded like an offered file */
	public final void refresh(String recordName) {
		this.openItem(recordName);
	}

	public final void play(long groupId, int index) {
		this.send(new Request("play").put("groupId", groupId).put("index", index));
	}

	// ---- pages

	/** a server page by path; it becomes the current page (Settings.titleText) */
	public final void openUrl(String path) {
		// a feed's page is named by its path: its "rss://" links are made from it (RssPostTask, PostAction, RssShareTask)
		Settings.titleText = path != null && path.startsWith("rss://") ? path.substring(6) : path;
		if ("bookmark".equals(path)) {
			// the bookmarks are the phone's own (Preferences): {name, url} pairs shown as a table
			Preferences.getInstance();
			String[] pairs = Preferences.getBookmarks();
			// Entries are name then url. The integer division drops an odd last entry.
			String[] names = new String[pairs.length / 2];
			String[] urls = new String[names.length];
			for (int i = 0; i < names.length; i++) {
				names[i] = pairs[2 * i];
				urls[i] = pairs[2 * i + 1];
			}
			Ui.showTable(Strings.getInstance().bookmarkLabel, names, urls, 1);
			return;
		}
		// Only a null path with no connection opens one; any other path queues until a connection
		// exists.
		if (path == null && this.out == null) {
			this.open(); // "Menu" on the login form: the portal's menu asks for no account, as register
		}
		this.send(new Request("page").put("path", path));
	}

	public final void openBrowser(String path) {
		Settings.titleText = path;
		this.send(new Request("browser").put("path", path));
	}

	public final void openPage(String page) {
		Settings.titleText = page;
		this.send(new Request("openPage").put("page", page));
	}

	/** a shop command of the config (Settings.commandNames) */
	public final void sendCommand(String name) {
		this.send(new Request("command").put("name", name));
	}

	public final void openLink(String link) {
		this.openUrl(link); // a portal page's link
	}

	public final void fetch(String path) {
		this.send(new Request("fetch").put("path", path));
	}

	public final void openInbox() {
		this.send(new Request("inbox"));
	}

	/** the settings panel (a local screen, nothing is sent) */
	public final void openSettings() {
		Ui.openOptions();
	}

	public final void refreshAll() {
		this.send(new Request("refreshAll"));
	}
}
