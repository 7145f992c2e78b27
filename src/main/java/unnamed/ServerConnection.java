/*
 * Runs a background thread that reads server messages from a stream, picks a handler by each
 * message's numeric type, and turns the results into listener callbacks for contacts, messages,
 * groups and notices, or into Client calls. The constructor starts the thread, and until
 * setListener is called each message that is read is dropped. Contact-status messages that arrive
 * before the client is online, and type 241 list messages, are gathered in two pending fields. A
 * type 18 message merges them, builds the groups, marks the client online and triggers the load
 * calls. Ten empty reads in a row, or a read failure, end the loop and reset the Client, and
 * stop() ends it from outside by closing the reader.
 */
package unnamed;

import java.io.InputStream;

public final class ServerConnection implements Runnable {

    /**
     * Gathers contact-status messages (types 3, 4, 198, 240) received while not online;
     * handleGroups reads it to overlay statuses on group members, then clears it.
     */
    private ServerMessage pendingMessage = null;
    /**
     * Gathers type 241 messages, with later parts appended; handleGroups parses it into groups and
     * always clears it afterwards, even when parsing fails.
     */
    private ServerMessage pendingList = null;
    private PacketListener listener;
    private MessageReader reader;
    /**
     * Volatile because stop() writes it from another thread while the read loop checks it.
     */
    private volatile boolean stopped = false;

    public ServerConnection(InputStream in) {
        this.pendingMessage = null;
        this.pendingList = null;
        this.reader = new MessageReader(in);
        this.stopped = false;
        // The thread starts before the constructor returns, so the loop may read messages before
        // any listener is set; those messages are skipped.
        new Thread(this).start();
    }
    
    public final void run() {
        // Counts the empty reads left before giving up, and resets to 10 on every message. Trace:
        // the first null read leaves 9 and sleeps 3 s, and the tenth in a row reaches 0 and stops
        // the loop, so there are nine sleeps, about 27 s plus read time.
        int gapsLeft = 10;
        while (!this.stopped) {
            ServerMessage msg = null;
            try {
                msg = this.reader == null ? null : this.reader.readMessage();
                if (msg == null) {
                    if (--gapsLeft <= 0) {
                        this.stopped = true;
                        // The listener gets index 29 only while the client is online and its state
                        // is neither 5 nor 6, but the reset below runs in every case.
                        if (this.listener != null && 
                               Client.instance().online && 
                               Client.instance().state != 5 && 
                               Client.instance().state != 6) {
                            try {
                                this.listener.signalNameIndexText(null, 29, null);
                            } catch (Throwable ex) {
                            }
                        }
                        Client.instance().reset();
                    } else {
                        try {
                            Thread.sleep(3000L);
                        } catch (Throwable ex) {
                        }
                    }
                } else {
                    gapsLeft = 10;
                }
            } catch (Throwable ex) {
                // Any other read failure ends the session the same way as running out of empty
                // reads.
                if (this.stopped) {
                    break; // stop() closed the reader: the session was ended here, a new one may be starting
                }
                this.stopped = true;
                if (this.listener != null &&
                       Client.instance().online && 
                       Client.instance().state != 5 && 
                       Client.instance().state != 6) {
                    try {
                        this.listener.signalNameIndexText(null, 29, null);
                    } catch (Throwable th) {
                    }
                }
                Client.instance().reset();
            }
            // A null message here is either an empty read or one read during shutdown; without a
            // listener, real messages are discarded as well.
            if (msg == null || this.listener == null) {
                continue;
            }
            try {
                int cmd = msg.type;
                // Messages tagged -1 are handled here; those with at most one field are dropped
                if (msg.tag == -1) {
                    // For tag -1, types 2 and 84 go to their own handlers and continue skips the
                    // general switch below; other types reach it only if they carry more than one
                    // field.
                    switch (cmd) {
                        case 2:
                            handleSessionEnd(msg);
                            continue;
                        case 84:
                            handleDisconnect(msg);
                            continue;
                        default:
                            if (msg.fields.length <= 1) {
                                continue;
                            }
                            break;
                    }
                }
                switch (cmd) {
                    case 2:
                        handleOffline(msg);
                        break;
                    case 3:
                    case 4:
                    case 198:
                    case 240:
                        // When online, statuses go straight to the listener; otherwise they are
                        // buffered so handleGroups can apply them to the group members it builds.
                        if (Client.instance().online) {
                            UserRecord[] files = parseEntries(msg);
                            if (this.listener != null) {
                                try {
                                    this.listener.signalContacts(files, (short) 1);
                                } catch (Throwable th2) {
                                }
                            }
                        } else if (this.pendingMessage == null) {
                            this.pendingMessage = msg;
                        } else {
                            this.pendingMessage.append(msg);
                        }
                        break;
                    case 6:
                        handleMessages(msg);
                        break;
                    case 18:
                        handleGroups();
                        break;
                    case 84:
                        handleDisconnect(msg);
                        break;
                    case 87:
                        Client.instance().answerChallenge(msg.getValue("13"), msg.getValue("94"));
                        break;
                    case 133:
                        // Joins trimmed field 216 with field 254 and trims the result, e.g. " Ann
                        // " and "Lee" give "Ann Lee"; when both are missing the text is empty and
                        // showNotice gets null.
                        String text = "";
                        String dspName = msg.getValue("216");
                        if (dspName != null) {
                            text = dspName.trim();
                        }
                        String firstName = msg.getValue("254");
                        if (firstName != null) {
                            text = text + " " + firstName;
                        }
                        String notice = text.trim();
                        if (notice.length() > 0) {
                            Client.instance().showNotice(notice);
                            break;
                        } else {
                            Client.instance().showNotice(null);
                            break;
                        }
                    case 190:
                        handleStatus(msg);
                        break;
                    case 241:
                        // The first part is kept as the message and each later part is appended to
                        // it, so handleGroups sees one combined field list.
                        if (this.pendingList == null) {
                            this.pendingList = msg;
                        } else {
                            this.pendingList.append(msg);
                        }
                        break;
                    case 746:
                        handleSms(msg);
                        break;
                    default:
                        break;
                }
            } catch (Throwable ex2) {
            }
        }
    }

    /**
     * Without field 7 the session is treated as ended: the client goes offline, is reset and the
     * listener gets priority 1. With field 7, the listed users are marked offline, but only while
     * online; otherwise nothing happens.
     */
    private void handleSessionEnd(ServerMessage msg) {
        String status = msg.getValue("7");
        if (status == null) {
            Client.instance().online = false;
            Client.instance().reset();
            if (this.listener != null) {
                try {
                    this.listener.signalPriority((short) 1);
                } catch (Throwable ex) {
                }
            }
        } else if (Client.instance().online) {
            handleOffline(msg);
        }
    }

    /**
     * Field 66 is parsed as a number: codes 3, 13 and 14 send index 7, any other code sends 30,
     * then the Client is reset. A missing field returns early with no reset, and a non-numeric
     * value throws inside the try, so no reset happens either.
     */
    private void handleDisconnect(ServerMessage msg) {
        try {
            String codeText = msg.getValue("66");
            if (codeText == null) {
                return;
            }
            long errorCode = Long.parseLong(codeText);
            if (this.listener != null) {
                if (errorCode == 13 || errorCode == 14 || errorCode == 3) {
                    this.listener.signalNameIndexText(null, 7, null);
                } else {
                    this.listener.signalNameIndexText(null, 30, null);
                }
            }
            Client.instance().reset();
        } catch (Throwable ex) {
        }
    }

    private void handleMessages(ServerMessage msg) {
        String text = msg.getValue("14");
        if (text == null) {
            return;
        }
        String destId;
        // Tag 5 carries a batch: field 31 occurrences give the count, and four cursors start at
        // the first fields 4, 5, 14 and 15 and advance in step, so message i takes the i-th
        // occurrence of each.
        if (msg.tag == 5) {
            int count2 = msg.countValues("31");
            if (count2 > 0) {
                Message2[] items = new Message2[count2];
                int idIndex = msg.getInt("4", 0);
                int idxIndex = msg.getInt("5", 0);
                int txtIndex = msg.getInt("14", 0);
                int tmIndex = msg.getInt("15", 0);
                for (int i = 0; i < count2; i++) {
                    String sendId = msg.valueAt(idIndex);
                    destId = msg.valueAt(idxIndex);
                    String txt = msg.valueAt(txtIndex);
                    String tmText = msg.valueAt(tmIndex);
                    // Field 15 holds seconds, scaled to milliseconds, e.g. "120" becomes 120000.
                    long tm = Long.parseLong(tmText) * 1000;
                    idIndex = msg.nextIndex("4", idIndex);
                    idxIndex = msg.nextIndex("5", idxIndex);
                    txtIndex = msg.nextIndex("14", txtIndex);
                    tmIndex = msg.nextIndex("15", tmIndex);
                    items[i] = new Message2();
                    items[i].setReceiverId(destId);
                    items[i].setSenderId(sendId);
                    String normText = Codec.clean(txt);
                    items[i].setRecipients(Codec.extractMedia(normText, null, true));
                    items[i].setMessageText(normText);
                    items[i].setTime(tm);
                }
                if (this.listener != null) {
                    try {
                        this.listener.signalMessages(items, (short) 1);
                        return;
                    } catch (Throwable th) {
                        return;
                    }
                }
                return;
            }
            return;
        }
        String senderId = msg.getValue("4");
        String receiverId = msg.getValue("5");
        String temp = msg.getValue("450");
        // A message whose field 450 is present and not "0" is ignored.
        if (temp != null && !temp.equals("0")) {
            return;
        }
        if (this.listener != null) {
            // Either text, in any letter case, is replaced with "Ola!!!" before cleaning.
            if (text.toLowerCase().equals("<ding>") || text.toLowerCase().equals("ola")) {
                text = "Ola!!!";
            }
            String tmText2 = msg.getValue("429");
            Message2 item = new Message2();
            item.setReceiverId(receiverId);
            item.setSenderId(senderId);
            String normText2 = Codec.clean(text);
            item.setRecipients(Codec.extractMedia(normText2, null, true));
            item.setMessageText(normText2);
            try {
                // The acknowledgement uses field 429 and runs before delivery, so if it throws,
                // the listener is not called for this message.
                if (tmText2 != null) {
                    Client.instance().acknowledgeMessage(senderId, tmText2);
                }
                this.listener.signalMessage(item, (short) 1);
            } catch (Throwable th2) {
            }
        }
    }

    /**
     * Each field 7 occurrence becomes a record with status 0. The array is sized by countValues
     * while the walk follows nextIndex until it returns a negative index, so both must see the
     * same occurrences.
     */
    private void handleOffline(ServerMessage msg) {
        int count = msg.countValues("7");
        if (count <= 0) {
            return;
        }
        int userIndex = msg.getInt("7", 0);
        int j = 0;
        boolean cont = false;
        UserRecord[] items = new UserRecord[count];
        while (!cont) {
            int index = userIndex;
            userIndex = msg.nextIndex("7", index);
            if (userIndex < 0) {
                cont = true;
            }
            String userId = msg.valueAt(index);
            items[j] = new UserRecord();
            items[j].id = userId;
            items[j].setStatus((short) 0);
            j++;
        }
        if (this.listener != null) {
            try {
                this.listener.signalContacts(items, (short) 1);
            } catch (Throwable th) {
            }
        }
    }

    /**
     * Each user starts at a field 7 occurrence; fields 10 (code) and 19 (status text) are searched
     * only up to the next user's field 7. Returns null when no users are present.
     */
    private static UserRecord[] parseEntries(ServerMessage msg) {
        int count = msg.countValues("7");
        if (count <= 0) {
            return null;
        }
        UserRecord[] items = new UserRecord[count];
        int userIndex = msg.getInt("7", 0);
        int codeIndex;
        int stIndex;
        boolean cont = false;
        int j = 0;
        while (!cont) {
            int index = userIndex;
            userIndex = msg.nextIndex("7", index);
            if (userIndex < 0) {
                cont = true;
            }
            // Stays as the default when the user has no field 10, and the check below treats it
            // like code 12.
            long status = 1515563606L;
            String def = null;
            String userId = msg.valueAt(index);
            items[j] = new UserRecord();
            items[j].id = userId;
            codeIndex = msg.nextIndex("10", index, userIndex);
            if (codeIndex >= 0) {
                status = Long.parseLong(msg.valueAt(codeIndex));
            }
            stIndex = msg.nextIndex("19", index, userIndex);
            if (stIndex >= 0) {
                def = msg.valueAt(stIndex);
                // When the status text splits into more than one part, only the first part is
                // kept.
                String[] statusParts = Codec.split(def);
                if (statusParts != null && statusParts.length > 1) {
                    def = statusParts[0];
                }
                status = 0;
            }
            // Trace: code 12 or no fields give status 0, code 5 gives 2, and any field 19 forces
            // the value to 0 here, which is neither 12 nor the default, so status becomes 2 and
            // the text is kept.
            if (status == 1515563606 || status == 12) {
                items[j].setStatus((short) 0);
            } else {
                items[j].setStatus((short) 2);
            }
            items[j].statusMsg = def;
            items[j].setDeviceType((short) 2);
            j++;
        }
        return items;
    }

    /**
     * Each field 65 in pendingList starts a group named by its value, and its members are the
     * field 7 occurrences up to the next field 65. A null pendingList throws inside the try and
     * leaves groups null, which leads to the connection-error branch.
     */
    private void handleGroups() {
        ContactGroup[] groups = null;
        try {
            int count = this.pendingList.countValues("65");
            if (count > 0) {
                groups = new ContactGroup[count];
                boolean cont = false;
                int j = 0;
                int index;
                // A start of -1 finds the first field 65 from the beginning of the field list.
                int userIndex = this.pendingList.nextIndex("65", -1);
                while (!cont) {
                    index = userIndex;
                    userIndex = this.pendingList.nextIndex("65", index);
                    if (userIndex < 0) {
                        cont = true;
                    }
                    String name = this.pendingList.valueAt(index);
                    groups[j] = new ContactGroup(name);
                    // Sizes the member array by the field 7 count between this group's start and
                    // the next group's start, or the end of the list for the last group.
                    int limit = countBetween(this.pendingList, "7", index, userIndex);
                    if (limit > 0) {
                        int userIndex2 = this.pendingList.nextIndex(
                                "7", index);
                        boolean cont2 = false;
                        UserRecord[] members = new UserRecord[limit];
                        int k = 0;
                        int skipped = 0;
                        while (!cont2) {
                            int p = userIndex2;
                            userIndex2 = this.pendingList.nextIndex(
                                    "7", p, userIndex);
                            if (userIndex2 < 0) {
                                // The last member's search for fields 317 and 301 is bounded by
                                // the next group's start, not the end of the list.
                                userIndex2 = userIndex;
                                cont2 = true;
                            }
                            String userId = this.pendingList.valueAt(p).toLowerCase();
                            members[k] = new UserRecord();
                            int ops = this.pendingList.nextIndex(
                                    "317", p, userIndex2);
                            // A field 317 equal to "2" marks the record done before the skip check
                            // below.
                            if (ops >= 0 && this.pendingList.valueAt(ops).equals("2")) {
                                members[k].markDone(true);
                            }
                            int cs = this.pendingList.nextIndex(
                                    "301", p, userIndex2);
                            // Members whose field 301 is "320" are skipped: k does not advance, so
                            // the next member overwrites that slot.
                            if (cs >= 0 && this.pendingList.valueAt(cs).equals("320")) {
                                skipped++;
                            } else {
                                members[k].id = userId;
                                members[k].alias = userId;
                                members[k].setStatus((short) 0);
                                members[k].setDeviceType((short) 2);
                                members[k].setProvider((short) 1);
                                k++;
                            }
                        }
                        // Kept members fill the leading slots in order, so copying the first
                        // length minus skipped slots keeps all of them; e.g. limit 3 with one skip
                        // keeps slots 0 and 1.
                        if (skipped > 0 && members.length > 0) {
                            UserRecord[] tmp = new UserRecord[members.length - skipped];
                            System.arraycopy(members, 0, tmp, 0, tmp.length);
                            members = tmp;
                        }
                        groups[j].setMembers(members);
                    }
                    j++;
                }
            }
        } catch (Throwable th) {
        }
        this.pendingList = null;
        // Statuses buffered before the group list arrived are applied to the group members; ids
        // are compared case-insensitively.
        if (this.pendingMessage != null) {
            UserRecord[] uRecs = parseEntries(this.pendingMessage);
            if (uRecs != null) {
                for (int i = 0; i < uRecs.length; i++) {
                    UserRecord u = uRecs[i];
                    if (groups != null && u != null) {
                        // Only the first matching member across all groups is updated
                        groupLoop:
                        for (int i2 = 0; i2 < groups.length; i2++) {
                            MenuNode[] members2 = groups[i2].getMembers();
                            for (int j2 = 0; j2 < members2.length; j2++) {
                                // Only entries of kind 1 are cast to UserRecord and compared.
                                if (members2[j2].getKind() == 1) {
                                    UserRecord cc = (UserRecord) members2[j2];
                                    if (cc.id.toLowerCase().equals(u.id.toLowerCase())) {
                                        // A status text marks the member with status 2 and copies
                                        // the text; otherwise status 0 stays 0 and any other
                                        // status becomes 2.
                                        if (u.statusMsg != null) {
                                            cc.setStatus((short) 2);
                                            cc.statusMsg = u.statusMsg;
                                        } else if (u.getStatus() == 0) {
                                            cc.setStatus((short) 0);
                                        } else {
                                            cc.setStatus((short) 2);
                                        }
                                        cc.setDeviceType((short) 2);
                                        break groupLoop;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            this.pendingMessage = null;
        }
        if (this.listener == null) {
            return;
        }
        if (groups != null) {
            try {
                // Online is set before signalGroups; the load calls then run in this order, and an
                // exception in any of them skips the ones after it.
                Client.instance().online = true;
                this.listener.signalGroups(groups, null, true, (short) 1);
                Client.instance().loadContacts();
                Client.instance().loadGroups();
                Client.instance().loadFiles();
                Client.instance().loadSettings();
                Client.instance().loadPlaylists();
                Client.instance().loadHistory();
            } catch (Throwable th2) {
            }
        } else {
            // Reached when no groups were built, including a pendingList with no field 65; the
            // listener gets index 0 with the connection error text, then the Client is reset.
            this.listener.signalNameIndexText(null, 0, Strings.get().connectionError);
            Client.instance().reset();
        }
    }

    private void handleStatus(ServerMessage msg) {
        String userId = msg.getValue("4");
        msg.getValue("20");
        if (this.listener != null) {
            try {
                // Field 4 is lower-cased before use; if it is missing, the exception is caught and
                // nothing is signalled.
                this.listener.signalName(userId.toLowerCase());
            } catch (Throwable th) {
            }
        }
    }

    private void handleSms(ServerMessage msg) {
        // The text in field 14 is preferred; without it, the sender name in field 16 becomes the
        // message text.
        String sndName = msg.getValue("16");
        String recipId = msg.getValue("5");
        String senderId = msg.getValue("4");
        String text = msg.getValue("14");
        try {
            Message2 item = new Message2();
            item.setSenderId(senderId);
            item.setReceiverId(recipId);
            if (text != null) {
                item.setMessageText(text);
            } else {
                item.setMessageText(sndName);
            }
            this.listener.signalMessage(item, (short) 1);
        } catch (Throwable th) {
        }
    }

    public final void setListener(PacketListener r) {
        this.listener = r;
    }

    /**
     * Closing the reader makes a blocked read fail; run() then sees stopped already true and
     * breaks without resetting the Client. Setting reader to null makes later loop passes read
     * nothing.
     */
    public final void stop() {
        this.stopped = true;
        if (this.reader != null) {
            this.reader.close();
            this.reader = null;
        }
    }

    /**
     * Counts fields named name strictly between positions s and e. A negative s means the start
     * and s past the end is clamped to the last index; a negative e means the end. E.g. s=2, e=6
     * checks indexes 3 to 5, and s+1 >= e gives 0.
     */
    private static int countBetween(ServerMessage msg, String name, int s, int e) {
        if (msg.fields == null) {
            return 0;
        }
        if (s < 0) {
            s = -1;
        } else if (s >= msg.fields.length) {
            s = msg.fields.length - 1;
        }
        if (e < 0) {
            e = msg.fields.length;
        }
        if (s + 1 >= e) {
            return 0;
        }
        int count = 0;
        for (int i = s + 1; i < msg.fields.length && i < e; i++) {
            if (msg.fields[i].name.equals(name)) {
                count++;
            }
        }
        return count;
    }
}
