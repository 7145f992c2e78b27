package unnamed;

import javax.microedition.rms.RecordStore;

// Saved preferences in RMS store "olapref314". Record 1 = the values array joined with "\0" (a name or password
// may hold "|"; a record 1 written before with "|" still reads);
// record 2 = bookmarks (name|url pairs); record 3 = history list (saveList);
// record 4 = saved contact ids; record 5 = saved status url; record 6 = last sync time.
// Each record is a 4-byte length (Command2.toBytes) followed by the UTF-8 text.
public final class Preferences {
	/**
	 * load() creates this store when it is missing, so a renamed store starts again from the
	 * defaults.
	 */
	private static final String STORE_NAME = "olapref314";
	private static final int RECORDS = 6;
	/**
	 * Slots run from 0 to 59; parts of record 1 beyond slot 59 are ignored.
	 */
	private static final int SIZE = 60;

	private static Preferences instance = null;

	// slot map: 0 Ola remember, 1 Ola user, 2 Ola password, 3 Ola auto login, 4 Yahoo user,
	// 5 Yahoo password, 6 Yahoo auto login, 7 Yahoo owner id, 9 Yahoo remember, 10 theme,
	// 11 font mode (1/2), 12 sound, 13 vibration, 15 fullscreen, 16 language, 18/19 list view modes,
	// 20 intro done (resume), 24 bgm off, 25 hint time, 27 last login id, 28 reminder time,
	// 29 launch count, 31/32 last sender and time, 35 max image bytes, 37 image quality,
	// 41 banner, 42 rows, 43 icons, 44 save chats, 47/48/49 allow back/retry/skip, 50 counter, 54 touch, 55 eggs (the egg game)
	public static String[] values = new String[SIZE];
	// the same array (OlaMEMIDlet reads settings[20])
	public static String[] settings = values;

	private static String bookmarks = "";
	private static String list = "";
	private static String contacts = "";
	private static String url = null;
	private static long syncTime = 0L;
	/**
	 * Set when load() fails; from then on every writeRecord returns at once, so changes live only
	 * in memory for this run.
	 */
	private static boolean failed = false;

	static {
		setDefaults();
	}

	private Preferences() {
	}

	public static Preferences getInstance() {
		if (instance == null) {
			instance = new Preferences();
		}
		return instance;
	}

	private static void setDefaults() {
		for (int i = 0; i < SIZE; i++) {
			values[i] = "0";
		}
		values[1] = "";
		values[2] = "";
		values[4] = "";
		values[5] = "";
		values[7] = "";
		values[27] = "";
		values[31] = "";
		values[11] = "1";
		values[12] = "1";
		values[15] = "1";
		values[35] = "30000";
		values[41] = "1";
		values[43] = "1";
		values[47] = "1";
		values[48] = "1";
		values[49] = "1";
		values[55] = "5"; // eggs to start the egg game with
	}

	// Reads the store into values (first start: defaults, store created with empty records).
	public static void load() {
		RecordStore store = null;
		try {
			store = RecordStore.openRecordStore(STORE_NAME, true);
			// Fewer than six records means a first start: records are padded with 4-byte zero
			// headers (these read back as ""), the defaults go to record 1, and nothing is read.
			if (store.getNumRecords() < RECORDS) {
				while (store.getNumRecords() < RECORDS) {
					byte[] empty = new byte[4];
					store.addRecord(empty, 0, empty.length);
				}
				writeRecord(store, 1, Codec.join(values, "\0"));
				return;
			}
			String text = readRecord(store, 1);
			// Text holding "\0" is split on it; anything else, an empty record included, is split
			// on the older "|" separator.
			String[] parts = Codec.split(text, text.indexOf('\0') >= 0 ? "\0" : "|");
			if (parts != null) {
				// Only slots that are present are overwritten, so a shorter saved record keeps the
				// defaults for its missing trailing slots.
				for (int i = 0; i < parts.length && i < SIZE; i++) {
					if (parts[i] != null) {
						values[i] = parts[i];
					}
				}
			}
			bookmarks = readRecord(store, 2);
			list = readRecord(store, 3);
			contacts = readRecord(store, 4);
			url = readRecord(store, 5);
			// An empty record 5 stands for no url, so getUrl returns null.
			if (url.length() == 0) {
				url = null;
			}
			// An empty or non-numeric record 6 gives a sync time of 0.
			try {
				syncTime = Long.parseLong(readRecord(store, 6));
			} catch (Throwable e) {
				syncTime = 0L;
			}
		} catch (Throwable e) {
			// Any failure disables all later writes; see the failed flag.
			failed = true;
		} finally {
			Codec.closeStore(store);
		}
	}

	public final void save() {
		// The egg count is copied into slot 55 on every save so that it persists.
		values[55] = String.valueOf(Ui.eggCount);
		writeRecord(1, Codec.join(values, "\0"));
	}

	// ApplyListener: the touch toggle changed Ui.touchEnabled
	public final void apply() {
		values[54] = Ui.touchEnabled ? "1" : "0";
		save();
	}

	// "new version" (code 40): drops the cached extras; login values stay
	public final void clear() {
		bookmarks = "";
		list = "";
		contacts = "";
		url = null;
		syncTime = 0L;
		// Clears records 2 to 6 only; record 1, which holds the login values, is never touched
		// here.
		for (int r = 2; r <= RECORDS; r++) {
			writeRecord(r, "");
		}
	}

	public final void addBookmark(String link) {
		saveEntry(link, link);
	}

	// name and url of one bookmark; neither may contain "|"
	public final void saveEntry(String name, String link) {
		if (name == null || link == null) {
			return;
		}
		String entry = name + "|" + link;
		// Stored as one flat list, name|url|name|url; a "|" inside either part shifts every pair
		// after it.
		bookmarks = bookmarks.length() == 0 ? entry : bookmarks + "|" + entry;
		writeRecord(2, bookmarks);
	}

	// deletes all bookmarks
	public final void clearBookmarks() {
		bookmarks = "";
		writeRecord(2, bookmarks);
	}

	public static boolean hasBookmarks() {
		return bookmarks != null && bookmarks.length() > 0;
	}

	// bookmarks as {name, url} pairs
	public static String[] getBookmarks() {
		// Even indexes are names and odd indexes are urls.
		return bookmarks.length() == 0 ? new String[0] : Codec.split(bookmarks, "|");
	}

	public static String getUrl() {
		return url;
	}

	public final void setUrl(String link) {
		url = link;
		writeRecord(5, link == null ? "" : link);
	}

	public final void saveList(String joined) {
		list = joined == null ? "" : joined;
		writeRecord(3, list);
	}

	public static String getList() {
		return list;
	}

	public final void saveContacts(UserRecord[] records) {
		StringBuffer buf = new StringBuffer();
		if (records != null) {
			for (int i = 0; i < records.length; i++) {
				if (records[i] == null || records[i].id == null) {
					continue;
				}
				if (buf.length() > 0) {
					buf.append("|");
				}
				buf.append(records[i].id);
			}
		}
		contacts = buf.toString();
		writeRecord(4, contacts);
	}

	public static String[] getContacts() {
		return contacts.length() == 0 ? new String[0] : Codec.split(contacts, "|");
	}

	public final void setSyncTime(long time) {
		syncTime = time;
		writeRecord(6, String.valueOf(time));
	}

	public static long getSyncTime() {
		return syncTime;
	}

	private static void writeRecord(int index, String text) {
		if (failed) {
			return;
		}
		RecordStore store = null;
		try {
			store = RecordStore.openRecordStore(STORE_NAME, true);
			// Pads a short store first, because setRecord on an id that does not exist throws;
			// that exception would be swallowed and the write lost.
			while (store.getNumRecords() < RECORDS) {
				byte[] empty = new byte[4];
				store.addRecord(empty, 0, empty.length);
			}
			writeRecord(store, index, text);
		} catch (Throwable e) {
		} finally {
			Codec.closeStore(store);
		}
	}

	private static void writeRecord(RecordStore store, int index, String text) throws Exception {
		byte[] bytes;
		try {
			bytes = text.getBytes("UTF-8");
		} catch (Throwable e) {
			// Falls back to the platform encoding, although readRecord always decodes as UTF-8.
			bytes = text.getBytes();
		}
		// Example: "abc" gives a 7-byte record, the 4-byte length 3 followed by the three text
		// bytes.
		byte[] record = new byte[bytes.length + 4];
		byte[] len = Command2.toBytes(bytes.length);
		System.arraycopy(len, 0, record, 0, 4);
		System.arraycopy(bytes, 0, record, 4, bytes.length);
		store.setRecord(index, record, 0, record.length);
	}

	private static String readRecord(RecordStore store, int index) {
		try {
			byte[] record = store.getRecord(index);
			if (record == null || record.length < 4) {
				return "";
			}
			int len = Command2.toInt(record[0], record[1], record[2], record[3]);
			// A length of 0 (the padding records) or a length longer than the stored bytes reads
			// as "".
			if (len <= 0 || len > record.length - 4) {
				return "";
			}
			return new String(record, 4, len, "UTF-8");
		} catch (Throwable e) {
			return "";
		}
	}
}
