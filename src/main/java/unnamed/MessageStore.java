/*
 * Keeps a list of saved strings and up to 15 chat transcripts per user in one RMS record store,
 * reached through a lazily created singleton. Each operation opens the store when the store field
 * is null, then closes it and sets the field to null in a finally block, so no handle stays open
 * between calls. The entries list mirrors record 2 as contact/owner/record-id triples. saveRanked
 * writes transcripts through encodeEntries and rewrites record 2 through saveIndex, and
 * loadEntries reads the transcripts back. Any exception sets failed; from then on every load and
 * save method except loadEntries does nothing or returns null.
 */
package unnamed;

import javax.microedition.rms.RecordStore;

/**
 * Keeps saved strings and chat histories in the "arc_msg_3121" record store.
 * Record 1 holds the saved strings, record 2 the index of stored chats; every
 * record starts with a 4-byte length followed by UTF-8 text.
 */
public final class MessageStore {
    private static MessageStore instance;
    /**
     * Open only during an operation and null otherwise, so each method reopens it when it needs
     * it.
     */
    private RecordStore store;
    /**
     * The index of stored chats, in the order written to record 2; null until load finds a usable
     * index or saveRanked creates one.
     */
    private ObjectList entries;
    /**
     * Set by any storage exception and never cleared; it turns the save methods and loadStrings
     * into no-ops.
     */
    private boolean failed = false;

    private MessageStore() {
        String[] names;
        // When the device has no record stores at all, the store is simply created and set up.
        if ((names = RecordStore.listRecordStores()) == null) {
            try {
                this.store = RecordStore.openRecordStore("arc_msg_3121", true);
                this.load();
            } catch (Throwable e) {
                this.failed = true;
            }
        } else {
            try {
                int i;
                for (i = 0; i < names.length; ++i) {
                    try {
                        // A store named arc_msg_312 is deleted if present; an error while deleting
                        // it is ignored and the scan goes on.
                        if (names[i] != null && names[i].equals("arc_msg_312")) {
                            RecordStore.deleteRecordStore("arc_msg_312");
                            break;
                        }
                    } catch (Throwable ignored) {

                    }
                }

                // An existing arc_msg_3121 is opened without the create flag and loaded; if none
                // exists, it is created below.
                for (i = 0; i < names.length; ++i) {
                    if (names[i] != null && names[i].equals("arc_msg_3121")) {
                        this.store = RecordStore.openRecordStore("arc_msg_3121", false);
                        this.load();
                        return;
                    }
                }

                this.store = RecordStore.openRecordStore("arc_msg_3121", true);
                this.load();
            } catch (Throwable e) {
                // After a failure the whole store is deleted, dropping every record it held.
                this.failed = true;
                try {
                    RecordStore.deleteRecordStore("arc_msg_3121");
                } catch (Throwable ignored) {

                }
            }
        }

    }

    /**
     * Builds the single instance on first use; the constructor opens, reads and closes the store
     * before returning.
     */
    public static MessageStore getInstance() {
        if (instance == null) {
            instance = new MessageStore();
        }

        return instance;
    }

    /**
     * Reads the chat index from record 2 into entries. If the store has no records, it instead
     * writes the two empty fixed-size records, so later setRecord(1) and setRecord(2) calls find
     * them. The finally block closes the store even after the early return.
     */
    private void load() {
        try {
            int numRecords;
            if ((numRecords = this.store.getNumRecords()) > 0) {
                byte[] record;
                int length;
                // The first four bytes give the text length; a length of zero means no index has
                // been saved yet, so entries stays null.
                if ((length = Command2.toInt((record = this.store.getRecord(2))[0], record[1], record[2], record[3])) <= 0) {
                    return;
                }

                byte[] data;
                String text;
                System.arraycopy(record, 4, data = new byte[length], 0, data.length);

                try {
                    text = new String(data, 0, data.length, "UTF-8");
                } catch (Throwable e) {
                    // Falls back to the platform default encoding if UTF-8 is unavailable.
                    text = new String(data, 0, data.length);
                }

                String[] parts;
                // The index is a flat run of triples, so a part count not divisible by three is
                // ignored. For example "ann|bob|3|joe|bob|4" gives two entries, pointing to
                // records 3 and 4.
                if ((parts = Codec.split(text, "|")) != null && parts.length > 0 && parts.length % 3 == 0) {
                    this.entries = new ObjectList(15);

                    for (int i = 0; i < parts.length; i += 3) {
                        String contact = parts[i];
                        String owner = parts[i + 1];
                        // A non-numeric id throws here, which sets failed.
                        int recordId = Integer.parseInt(parts[i + 2]);
                        MessageEntry entry;
                        (entry = new MessageEntry()).setContact(contact);
                        entry.setOwner(owner);
                        entry.setRecordId(recordId);
                        this.entries.add(entry);
                    }
                }
            } else {
                // First run: create the empty records 1 and 2.
                byte[] stringsRecord;
                (stringsRecord = new byte[754])[0] = 0;
                stringsRecord[1] = 0;
                stringsRecord[2] = 0;
                stringsRecord[3] = 0;
                // Added first, so in a new store this gets record id 1: 754 bytes with a zero
                // length header.
                this.store.addRecord(stringsRecord, 0, stringsRecord.length);
                byte[] indexRecord;
                (indexRecord = new byte[1804])[0] = 0;
                indexRecord[1] = 0;
                indexRecord[2] = 0;
                indexRecord[3] = 0;
                // Record 2 holds the index at a fixed 1804 bytes: 4 for the header and 1800 for
                // text.
                this.store.addRecord(indexRecord, 0, indexRecord.length);
            }
        } catch (Throwable e) {
            this.failed = true;
        } finally {
            try {
                // Closes the store this constructor opened; later methods reopen it themselves.
                this.store.closeRecordStore();
                this.store = null;
            } catch (Throwable ignored) {

            }

        }

    }

    /**
     * Returns record 1 split on "|". Because saveStrings writes the current user first, element 0
     * is that user name and the saved values follow. Returns null when failed, when the store is
     * empty, when the length header is zero, or on any error.
     */
    public final String[] loadStrings() {
        if (this.failed) {
            return null;
        } else {
            int numRecords;
            byte[] record;
            try {
                if (this.store == null) {
                    this.store = RecordStore.openRecordStore("arc_msg_3121", false);
                }

                if ((numRecords = this.store.getNumRecords()) > 0) {
                    int length;
                    if ((length = Command2.toInt((record = this.store.getRecord(1))[0], record[1], record[2], record[3])) > 0) {
                        byte[] data;
                        System.arraycopy(record, 4, data = new byte[length], 0, data.length);
                        String text;
                        String[] parts = Codec.split(text = new String(data, 0, data.length, "UTF-8"), "|");
                        return parts;
                    }
                }
            } catch (Throwable e) {
                this.failed = true;
            } finally {
                try {
                    this.store.closeRecordStore();
                    this.store = null;
                } catch (Throwable ignored) {

                }

            }

            return null;
        }
    }

    /**
     * Rewrites record 1 as the current user followed by up to the first 15 values, joined with "|"
     * and skipping nulls. For example, user "bob" with values {"a", null, "c"} gives "bob|a|c": 7
     * bytes in a 754-byte record whose header holds 7.
     */
    public final void saveStrings(String[] values) {
        if (!this.failed) {
            try {
                if (this.store == null) {
                    this.store = RecordStore.openRecordStore("arc_msg_3121", false);
                }

                String text = Ui.currentUser;
                if (values != null) {
                    // The limit counts indexes, not written values, so nulls among the first 15
                    // still use up slots.
                    for (int i = 0; i < values.length && i < 15; ++i) {
                        if (values[i] != null) {
                            text = new StringBuffer(String.valueOf(text)).append("|").append(values[i]).toString();
                        }
                    }
                }

                byte[] bytes;
                try {
                    bytes = text.getBytes("UTF-8");
                } catch (Throwable e) {
                    bytes = text.getBytes();
                }

                byte[] record;
                // The record is at least the 754 bytes that load created and grows to fit longer
                // text; the text starts at byte 4.
                System.arraycopy(bytes, 0, record = new byte[Math.max(754, bytes.length + 4)], 4, bytes.length);
                // The header holds the byte count, not the character count, so multi-byte
                // characters are measured correctly when read back.
                bytes = Command2.toBytes(bytes.length);
                record[0] = bytes[0];
                record[1] = bytes[1];
                record[2] = bytes[2];
                record[3] = bytes[3];
                this.store.setRecord(1, record, 0, record.length);
            } catch (Throwable e) {
                this.failed = true;
            } finally {
                try {
                    this.store.closeRecordStore();
                    this.store = null;
                } catch (Throwable ignored) {

                }

            }

        }
    }

    /**
     * Saves transcripts for the named chats, but only while Settings.dirty is set. The chats are
     * built through Ui.chatFactory and sorted with ScoreComparator. Of the last 15 in sorted
     * order, only those with at least 10 messages are written, each to its own record, and the
     * index is rewritten after every write.
     */
    public final void saveRanked(String[] names) {
        if (Settings.dirty) {
            if (names != null && names.length != 0) {
                ChatView[] chats = new ChatView[names.length];

                for (int i = 0; i < names.length; ++i) {
                    chats[i] = Ui.chatFactory.create(names[i], (short) 0);
                }

                // ScoreComparator receives this store; the sort order decides which chats fall
                // among the last 15.
                Codec.sort(chats, new ScoreComparator(this));
                // Only the last 15 chats of the sorted list are considered.
                int start = chats.length > 15 ? chats.length - 15 : 0;

                // Each chat, whether saved or skipped, ends by jumping here to the next chat; the
                // finally block below still runs first.
                nextChat:
                for (int i = start; i < chats.length; ++i) {
                    if (chats[i] != null && chats[i].messages != null && chats[i].messages.size() >= 10) {
                        String contact = chats[i].contact.id;
                        ChatView current = chats[i];

                        if (!this.failed && current != null) {
                            try {
                                byte[] data;
                                if (this.store == null) {
                                    this.store = RecordStore.openRecordStore("arc_msg_3121", false);
                                }

                                // Creates the index when load found none.
                                if (this.entries == null) {
                                    this.entries = new ObjectList(15);
                                }

                                int j;
                                MessageEntry entry;
                                // Below 15 entries, a chat either updates its own record or gets a
                                // new record and a new entry.
                                if (this.entries.size() < 15) {
                                    for (j = 0; j < this.entries.size(); ++j) {
                                        entry = (MessageEntry) this.entries.get(j);
                                        // Owner and contact are matched case-insensitively against
                                        // the current user and the chat contact; new entries store
                                        // both in lowercase.
                                        if (entry.getOwner().toLowerCase().equals(Ui.currentUser.toLowerCase()) && entry.getContact().toLowerCase().equals(contact.toLowerCase())) {
                                            // If encoding gives nothing, the stored record is left
                                            // as it was.
                                            if ((data = encodeEntries(current.messages, Ui.currentUser.toLowerCase(), contact.toLowerCase())) == null) {
                                                continue nextChat;
                                            }

                                            // An id of zero or less means the entry has no record
                                            // yet, so one is added and its id kept.
                                            if (entry.getRecordId() > 0) {
                                                this.store.setRecord(entry.getRecordId(), data, 0, data.length);
                                            } else {
                                                entry.setRecordId(this.store.addRecord(data, 0, data.length));
                                            }

                                            // saveIndex reopens the store if needed and closes it
                                            // and sets it to null itself, so the close in the
                                            // finally block below throws and that exception is
                                            // ignored.
                                            this.saveIndex();
                                            continue nextChat;
                                        }
                                    }

                                    // New chats go to the front of the index, so its end holds the
                                    // entry that was inserted longest ago.
                                    if ((data = encodeEntries(current.messages, Ui.currentUser.toLowerCase(), contact.toLowerCase())) != null) {
                                        int recordId = this.store.addRecord(data, 0, data.length);
                                        (entry = new MessageEntry()).setOwner(Ui.currentUser.toLowerCase());
                                        entry.setContact(contact.toLowerCase());
                                        entry.setRecordId(recordId);
                                        this.entries.insert(entry, 0);
                                        this.saveIndex();
                                    }
                                } else {
                                    // With 15 or more entries, a matching entry is still updated
                                    // in place, and a failed encoding skips the chat here as well.
                                    for (j = 0; j < this.entries.size(); ++j) {
                                        entry = (MessageEntry) this.entries.get(j);
                                        if (entry.getOwner().toLowerCase().equals(Ui.currentUser.toLowerCase()) && entry.getContact().toLowerCase().equals(contact.toLowerCase())) {
                                            if ((data = encodeEntries(current.messages, Ui.currentUser.toLowerCase(), contact.toLowerCase())) != null) {
                                                if (entry.getRecordId() > 0) {
                                                    this.store.setRecord(entry.getRecordId(), data, 0, data.length);
                                                } else {
                                                    entry.setRecordId(this.store.addRecord(data, 0, data.length));
                                                }

                                                this.saveIndex();
                                            }
                                            continue nextChat;
                                        }
                                    }

                                    // Index is full: reuse the last entry for this chat.
                                    entry = (MessageEntry) this.entries.removeAt(this.entries.size() - 1);
                                    // With no match, the last entry is taken out and its record
                                    // overwritten with this chat's transcript, so the chat it
                                    // pointed to is lost. The entry then moves to the front with
                                    // the new owner and contact.
                                    if ((data = encodeEntries(current.messages, Ui.currentUser.toLowerCase(), contact.toLowerCase())) != null) {
                                        if (entry.getRecordId() > 0) {
                                            this.store.setRecord(entry.getRecordId(), data, 0, data.length);
                                        } else {
                                            entry.setRecordId(this.store.addRecord(data, 0, data.length));
                                        }

                                        entry.setOwner(Ui.currentUser.toLowerCase());
                                        entry.setContact(contact.toLowerCase());
                                        this.entries.insert(entry, 0);
                                        this.saveIndex();
                                    } else {
                                        this.entries.add(entry); // not reused: it stays last in the index
                                    }
                                }
                            } catch (Throwable e) {
                                // Only sets failed, which makes the remaining chats skip the
                                // store.
                                this.failed = true;
                            } finally {
                                try {
                                    this.store.closeRecordStore();
                                    this.store = null;
                                } catch (Throwable ignored) {

                                }

                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Returns the stored messages of the current user's chat with contact. Returns null when there
     * is no index, contact is null, no entry matches with a positive record id, or reading fails.
     * Unlike the other methods, it does not check failed.
     */
    public final MessageEntry[] loadEntries(String contact) {
        if (this.entries == null) {
            return null;
        } else if (contact == null) {
            return null;
        } else {
            for (int i = 0; i < this.entries.size(); ++i) {
                MessageEntry entry;
                int recordId;
                // The first matching entry whose record decodes into lines is returned; an entry
                // whose record gives no lines falls through to the next entry.
                if ((entry = (MessageEntry) this.entries.get(i)).getContact().toLowerCase().equals(contact.toLowerCase()) && entry.getOwner().toLowerCase().equals(Ui.currentUser.toLowerCase()) && (recordId = entry.getRecordId()) > 0) {
                    try {
                        byte[] record;
                        int length;
                        String[] lines;
                        if (this.store == null) {
                            this.store = RecordStore.openRecordStore("arc_msg_3121", false);
                        }

                        if ((record = this.store.getRecord(recordId)) != null) {
                            // Only length bytes after the header are decoded; the rest of the
                            // 5000-byte record is padding.
                            length = Command2.toInt(record[0], record[1], record[2], record[3]);
                            String text;
                            try {
                                text = new String(record, 4, length, "UTF-8");
                            } catch (Throwable e) {
                                text = new String(record, 4, length);
                            }
                            if ((lines = Codec.split(text, "\n")) != null && lines.length > 0) {
                                MessageEntry[] result = new MessageEntry[lines.length];

                                for (int j = 0; j < result.length; ++j) {
                                    String[] fields;
                                    // Each line is split into at most four fields: contact, owner,
                                    // kind and text. A line that does not give four fields leaves
                                    // a null slot in the result.
                                    if ((fields = Codec.split(lines[j], ":", 4)) != null && fields.length == 4) {
                                        String sender = fields[0];
                                        String owner = fields[1];
                                        // One line owned by another user rejects the whole record.
                                        if (!owner.toLowerCase().equals(Ui.currentUser.toLowerCase())) {
                                            return null;
                                        }

                                        // A non-numeric kind throws, which sets failed and ends
                                        // with null.
                                        int kind = Integer.parseInt(fields[2]);
                                        result[j] = new MessageEntry();
                                        result[j].setContact(sender);
                                        result[j].setOwner(owner);
                                        result[j].setKind(kind);
                                        result[j].setText(fields[3]);
                                    }
                                }

                                return result;
                            }
                        }
                    } catch (Throwable e) {
                        this.failed = true;
                    } finally {
                        try {
                            this.store.closeRecordStore();
                            this.store = null;
                        } catch (Throwable ignored) {

                        }

                    }
                }
            }

            return null;
        }
    }

    // Encodes the last 50 messages as "contact:owner:kind:text" lines (the oldest left out until they fit the record).
    private static byte[] encodeEntries(ObjectList messages, String owner, String contact) {
        // Writes only items of kind 0 or 1, joining each item's lines with spaces; with 60
        // messages, encoding starts at index 10. A null or other-kind item still adds a newline
        // once text exists, which leaves an empty line. Returns null when nothing was written,
        // when a single line exceeds 4996 bytes, or when any call throws.
        try {
            if (messages == null) {
                return null;
            } else {
                String text = null;
                int count = messages.size();
                int start = count < 50 ? 0 : count - 50;

                for (int i = start; i < count; ++i) {
                    ChatTextItem item;
                    if ((item = (ChatTextItem) messages.get(i)) != null) {
                        String[] lines = item.lines;
                        int kind;
                        if ((kind = item.kind) == 1 || kind == 0) {
                            String line = null;

                            for (int j = 0; j < lines.length; ++j) {
                                if (line == null) {
                                    line = lines[j];
                                } else {
                                    line = new StringBuffer(String.valueOf(line)).append(" ").append(lines[j]).toString();
                                }
                            }

                            if (text != null) {
                                text = new StringBuffer(String.valueOf(text)).append(contact).append(":").append(owner).append(":")
                                        .append(kind).append(":").append(line).toString();
                            } else {
                                text = new StringBuffer(String.valueOf(contact)).append(":").append(owner).append(":").append(kind)
                                        .append(":").append(line).toString();
                            }
                        }
                    }

                    // No newline follows the final index, so when the last item is written the
                    // text does not end with one.
                    if (i < count - 1 && text != null) {
                        text = new StringBuffer(String.valueOf(text)).append("\n").toString();
                    }
                }

                if (text != null && text.length() > 0) {
                    byte[] bytes;
                    try {
                        bytes = text.getBytes("UTF-8");
                    } catch (Throwable e) {
                        bytes = text.getBytes();
                    }

                    // Drops the oldest line, one at a time, until the UTF-8 size fits the 4996
                    // bytes left after the header. For example, 5100 bytes with a 150-byte first
                    // line lose 151 bytes and stop at 4949.
                    while (bytes.length > 4996 && text.indexOf('\n') >= 0) {
                        text = text.substring(text.indexOf('\n') + 1);
                        bytes = text.getBytes("UTF-8");
                    }

                    if (bytes.length > 4996) {
                        return null;
                    } else {
                        byte[] record;
                        // The record is always 5000 bytes, so repeated setRecord calls on one chat
                        // keep the same size.
                        System.arraycopy(bytes, 0, record = new byte[5000], 4, bytes.length);
                        bytes = Command2.toBytes(bytes.length);
                        record[0] = bytes[0];
                        record[1] = bytes[1];
                        record[2] = bytes[2];
                        record[3] = bytes[3];
                        return record;
                    }
                } else {
                    return null;
                }
            }
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Rewrites record 2 as contact|owner|recordId triples in list order, the format load parses
     * back. Does nothing when failed or when the index is empty.
     */
    private void saveIndex() {
        if (!this.failed) {
            if (this.entries != null && this.entries.size() != 0) {
                try {
                    if (this.store == null) {
                        this.store = RecordStore.openRecordStore("arc_msg_3121", false);
                    }

                    MessageEntry entry;
                    String text = (entry = (MessageEntry) this.entries.get(0)).getContact() + "|" + entry.getOwner() + "|" + entry.getRecordId();

                    for (int i = 1; i < this.entries.size(); ++i) {
                        entry = (MessageEntry) this.entries.get(i);
                        text = new StringBuffer(String.valueOf(text)).append("|").append(entry.getContact()).append("|").append(entry.getOwner()).append("|").append(entry.getRecordId()).toString();
                    }

                    byte[] bytes;
                    try {
                        bytes = text.getBytes("UTF-8");
                    } catch (Throwable e) {
                        bytes = text.getBytes();
                    }

                    byte[] record;
                    // The record is fixed at 1804 bytes. Index text over 1800 bytes makes this
                    // copy throw, which sets failed and leaves record 2 unchanged.
                    System.arraycopy(bytes, 0, record = new byte[1804], 4, bytes.length);
                    bytes = Command2.toBytes(bytes.length);
                    record[0] = bytes[0];
                    record[1] = bytes[1];
                    record[2] = bytes[2];
                    record[3] = bytes[3];
                    this.store.setRecord(2, record, 0, record.length);
                } catch (Throwable e) {
                    this.failed = true;
                } finally {
                    try {
                        this.store.closeRecordStore();
                        this.store = null;
                    } catch (Throwable ignored) {

                    }

                }

            }
        }
    }
}
