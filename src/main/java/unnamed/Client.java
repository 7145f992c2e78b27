package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

/**
 * Session accessors. getInstance() and getSession() are the Ola session (AppController);
 * instance() is the Yahoo (YMSG) session that ServerConnection uses.
 */
public final class Client {
	private static Client yahoo;

	/** true once the Yahoo buddy list has come (ServerConnection.handleGroups) */
	public boolean online;
	/** 0 off, 1 connecting (challenge asked), 2 challenge answered, 3 list shown, 5 logging out */
	public int state;
	/** own Yahoo id (lower-case) */
	public String yahooId;
	private String password;
	private StreamConnection socket;
	private OutputStream out;
	private ServerConnection connection;

	private Client() {
	}

	/** the Yahoo session */
	public static Client instance() {
		if (yahoo == null) {
			yahoo = new Client();
		}
		return yahoo;
	}

	public static AppController getInstance() {
		return AppController.getInstance();
	}

	public static AppController getSession() {
		return AppController.getInstance();
	}

	/** forget the cached copy of a page (Settings.menuHandler), so it is built again when opened */
	public static void navigate(String page) {
		ObjectList pages = Settings.menuHandler;
		if (pages == null) {
			return;
		}
		for (int i = pages.size() - 1; i >= 0; i--) {
			String name = ((LookupTable) pages.get(i)).getName();
			// A null page matches null names. The list is walked from the end so removeAt does not
			// skip an entry.
			if (page == null ? name == null : page.equals(name)) {
				pages.removeAt(i);
			}
		}
	}

	// ---- the Yahoo session

	/** sign in to Yahoo: connect to the JAD's Yahoo-Server and ask for the login challenge (87, key 1 = id) */
	public final void login(String user, String password) {
		// reset closes any earlier connection and sets state 0 before state becomes 1.
		this.reset();
		this.yahooId = user;
		this.password = password;
		this.state = 1;
		if (Ui.packetListener == null) {
			Ui.packetListener = new ChatScreenController();
		}
		// Opening the socket may block, so it runs on its own thread and login returns at once
		// with state 1.
		new Thread(new Runnable() {
			public void run() {
				Client.this.connect();
			}
		}).start();
	}

	private void connect() {
		String url = OlaMEMIDlet.instance == null ? null : OlaMEMIDlet.instance.getAppProperty("Yahoo-Server");
		try {
			// Without a Yahoo-Server property the local address is used.
			this.socket = (StreamConnection) Connector.open(url != null ? url.trim() : "socket://127.0.0.1:5051");
			this.out = this.socket.openOutputStream();
			this.connection = new ServerConnection(this.socket.openInputStream());
			this.connection.setListener(Ui.packetListener);
			this.send(new ServerMessage(87, 0).put("1", this.yahooId));
		} catch (Throwable e) {
			// On any failure the session is reset and the listener is told with code 30.
			this.reset();
			Ui.packetListener.signalNameIndexText(null, 30, null);
		}
	}

	/**
	 * synchronized, so messages sent from different threads are written one after another.
	 */
	private synchronized void send(ServerMessage m) {
		try {
			if (this.out != null) {
				m.write(this.out, 0);
			}
		} catch (IOException e) {
			// A write error ends the whole session.
			this.reset();
		}
	}

	/** the answer to the login challenge; the server computes the same from the account's password */
	public static String answer(String password, String challenge) {
		// The hex hashCode of the joined string. A negative hash reads as eight hex digits: -1
		// gives ffffffff.
		return Integer.toHexString((password + challenge).hashCode());
	}

	/** service 87: the login challenge (13 its kind, 94 the challenge), answered with 84 */
	public final void answerChallenge(String kind, String challenge) {
		// Only a challenge that comes while state is 1 is answered. Moving to state 2 keeps a
		// repeated challenge from being answered again.
		if (this.state == 1 && challenge != null) {
			this.state = 2;
			this.send(new ServerMessage(84, 0).put("0", this.yahooId).put("6", answer(this.password, challenge)));
		}
	}

	/** service 133: the name of a contact the user asked about (null: none given) */
	public final void showNotice(String name) {
		Ui.showMessage(name != null ? name : Strings.getInstance().notFoundText);
	}

	/** service 6 with a message id (429): acknowledge it (251) so it is not delivered again */
	public final void acknowledgeMessage(String senderId, String messageId) {
		this.send(new ServerMessage(251, 0).put("1", this.yahooId).put("5", senderId).put("430", messageId));
	}

	/** after the list (ServerConnection.handleGroups): show the Yahoo tab */
	public final void loadContacts() {
		if (Ui.navigator != null) {
			Ui.navigator.open("yahooList");
		}
		this.state = 3;
	}

	/** groups, pictures, settings, playlists and history come with the list on this server: nothing more to fetch */
	public final void loadGroups() {
	}

	public final void loadFiles() {
	}

	public final void loadSettings() {
	}

	public final void loadPlaylists() {
	}

	public final void loadHistory() {
	}

	/** a message to Yahoo contacts (6: 1 = me, 5 = to, 14 = text, 97 = utf-8) */
	public final void sendMessage(String[] to, String text) {
		// One message is sent for each recipient.
		for (int i = 0; i < to.length; i++) {
			this.send(new ServerMessage(6, 1).put("1", this.yahooId).put("5", to[i]).put("14", text).put("97", "1"));
		}
	}

	/** own presence (198): available (10 = 0), or with a status message (10 = 99, 19 = text) */
	public final void setStatus(String text) {
		ServerMessage m = new ServerMessage(198, 0);
		if (text == null || text.length() == 0) {
			m.put("10", "0");
		} else {
			m.put("10", "99").put("19", text).put("47", "0");
		}
		this.send(m);
	}

	/** sign out of Yahoo (2); the reader then ends without an error (state 5) */
	public final void logout() {
		// state 5 holds while the sign-out is sent; reset then puts it back to 0.
		this.state = 5;
		this.send(new ServerMessage(2, 0).put("0", this.yahooId));
		this.reset();
		Ui.hideProgress();
	}

	/** the session ends: close the connection, drop the Yahoo tab */
	public final void reset() {
		this.online = false;
		this.state = 0;
		// The field is cleared before stop, so a reset running during the stop does not stop the
		// reader a second time.
		ServerConnection c = this.connection;
		this.connection = null;
		if (c != null) {
			c.stop();
		}
		try {
			if (this.out != null) {
				this.out.close();
			}
			if (this.socket != null) {
				this.socket.close();
			}
		} catch (IOException e) {
		}
		this.out = null;
		this.socket = null;
		Ui.closeYahoo();
	}
}
