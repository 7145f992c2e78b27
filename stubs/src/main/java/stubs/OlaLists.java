package stubs;

// Part of the stand-in Ola server (not OlaME code): the entry lists (job 24) and the notices of a login (job 25).
// Every account (user) gets its own copy of the server's lists (draws with their entries, amounts in Ken) the first
// time it asks; its picks, take-parts and deletions change only its copy. Answers:
//   inbox, refreshAll         -> 47 {per list: 200 id, 207 name; per entry: 15 id, 27 title, 205 count, 18 amount, 12 if picked}
//   markRead {ids, states}    -> the entry picked (state 1, the others of its list no more) or not (0); then 47
//   deleteEntry {id}          -> the entry leaves the account's list; then 47
//   openEntry {id}            -> one more take-part: 46 {200 list id, 207 list name, 15 id, 27 the entry's link, 18 amount};
//                                an id not in the lists (Connect with nothing picked) -> 0 {0 [50], 8 text}
//   at login                  -> 22 {53 [0]} to an older session of the same user, which is closed; then to the new one
//                                90 {84 server list "a|b"}, 95 {42 the client version it offers, 4 bytes},
//                                35 {31 level; per banner: 29 name, 28 text, 70 weight, 30 its link, if any},
//                                89 {77 kind, 84 prefix, 76 text, 30 access points}; and 45 (sync prompt) when it ended
//                                an older session: the list may have changed there
//   resendEntry {id}          -> the entry's 46 again, without a take-part
//   the portal's "pages"      -> 37 {per list: 207 name, 200 id, 205 entries} (a page list's folders)
//   openRoom {id, page}       -> 40 {200 list id; per entry from "page" on, ten at most: 15 id, 27 title, 205 count, 16 amount}
//   comment {text, entryId}   -> the entry ("list: title (amount Ken) link") to the nick in text as a message (OlaChat:
//                                relayed, or kept till that user logs in), 46 {7 nick}; 0 {0 [4]} no such nick, [35] no entry
//   reload (the sync prompt's continue) -> the buddy list 9 (stubs.OlaContacts), then 42 (sync done)

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class OlaLists {
    static final class Entry {
        final long id;
        final String title;
        final long amount;
        int count;
        boolean picked;

        Entry(long id, String title, long amount) {
            this.id = id;
            this.title = title;
            this.amount = amount;
        }
    }

    static final class EntryList {
        final long id;
        final String name;
        final List<Entry> entries = new ArrayList<>();

        EntryList(long id, String name) {
            this.id = id;
            this.name = name;
        }

        EntryList with(long entryId, String title, long amount) {
            entries.add(new Entry(entryId, title, amount));
            return this;
        }
    }

    /** the lists every account starts with */
    final List<EntryList> catalogue = new ArrayList<>();
    /** user -> that account's lists */
    final Map<String, List<EntryList>> lists = new ConcurrentHashMap<>();
    /** the servers a client may use, "host:port" */
    final List<String> servers = new ArrayList<>();
    /** banners: name, text, weight, link or null */
    final List<String[]> banners = new ArrayList<>();
    String notice = "Welcome to Ola";
    String accessPoints = "http://wap.chat.example/";
    /** the newest client version, a.b.c.d */
    byte[] version = {1, 0, 0, 0};

    private final OlaServer server;

    OlaLists(OlaServer server) {
        this.server = server;
        catalogue.add(new EntryList(1, "Lucky draw").with(101, "Phone", 5000).with(102, "Car", 20000));
        catalogue.add(new EntryList(2, "Auction").with(201, "Watch", 900));
        EntryList tickets = new EntryList(3, "Tickets"); // more than a page (ten) of the page list
        for (int i = 1; i <= 12; i++) {
            tickets.with(300 + i, "Ticket " + i, 100);
        }
        catalogue.add(tickets);
        servers.add("127.0.0.1:" + server.port());
        banners.add(new String[] {"ken", "Top up Ken: send NAP to 8731", "2", null});
        banners.add(new String[] {"vip", "Be a VIP at wap.chat.example", "1", "http://wap.chat.example/vip"});
    }

    /** the account's lists, copied from the catalogue at its first use */
    synchronized List<EntryList> of(String user) {
        List<EntryList> own = lists.get(user);
        if (own == null) {
            own = new ArrayList<>();
            for (EntryList c : catalogue) {
                EntryList l = new EntryList(c.id, c.name);
                for (Entry e : c.entries) {
                    l.with(e.id, e.title, e.amount);
                }
                own.add(l);
            }
            lists.put(user, own);
        }
        return own;
    }

    static byte[] int4(int n) {
        return new byte[] {(byte) (n >>> 24), (byte) (n >>> 16), (byte) (n >>> 8), (byte) n};
    }

    void inbox(OlaServer.Session s, OlaServer.Request r) throws Exception {
        OlaServer.Packet p = new OlaServer.Packet(47);
        synchronized (this) {
            for (EntryList l : of(s.user)) {
                p.add(200, l.id).add(207, l.name);
                for (Entry e : l.entries) {
                    p.add(15, e.id).add(27, e.title).add(205, int4(e.count)).add(18, e.amount);
                    if (e.picked) {
                        p.add(12, new byte[0]);
                    }
                }
            }
        }
        s.send(p);
    }

    void refreshAll(OlaServer.Session s, OlaServer.Request r) throws Exception {
        inbox(s, r);
    }

    void markRead(OlaServer.Session s, OlaServer.Request r) throws Exception {
        byte[] ids = r.bytes("ids");
        byte[] states = r.bytes("states");
        if (ids == null || states == null) {
            return;
        }
        synchronized (this) {
            for (int i = 0; i < states.length && 8 * i + 8 <= ids.length; i++) {
                long id = 0;
                for (int k = 0; k < 8; k++) {
                    id = id << 8 | (ids[8 * i + k] & 0xFF);
                }
                for (EntryList l : of(s.user)) {
                    final long picked = id;
                    boolean here = l.entries.stream().anyMatch(e -> e.id == picked);
                    for (Entry e : l.entries) {
                        if (here && (e.id == id || states[i] == 1)) {
                            e.picked = e.id == id && states[i] == 1;
                        }
                    }
                }
            }
        }
        inbox(s, r);
    }

    void deleteEntry(OlaServer.Session s, OlaServer.Request r) throws Exception {
        long id = r.number("id");
        synchronized (this) {
            for (EntryList l : of(s.user)) {
                l.entries.removeIf(e -> e.id == id);
            }
        }
        inbox(s, r);
    }

    void openEntry(OlaServer.Session s, OlaServer.Request r) throws Exception {
        send(s, r.number("id"), true);
    }

    void resendEntry(OlaServer.Session s, OlaServer.Request r) throws Exception {
        send(s, r.number("id"), false);
    }

    /** the entry's link (46), with one more take-part or not */
    private void send(OlaServer.Session s, long id, boolean takePart) throws Exception {
        synchronized (this) {
            for (EntryList l : of(s.user)) {
                for (Entry e : l.entries) {
                    if (e.id == id) {
                        e.count += takePart ? 1 : 0;
                        s.send(new OlaServer.Packet(46).add(200, l.id).add(207, l.name).add(15, e.id).add(27, "http://wap.chat.example/entry/" + e.id).add(18, e.amount));
                        return;
                    }
                }
            }
        }
        s.send(new OlaServer.Packet(0).add(0, new byte[] {50}).add(8, "No such entry (pick one first)"));
    }

    /** the portal's "pages": the account's lists as the folders of a page list (37: 207 name, 200 id, 205 entries) */
    void pages(OlaServer.Session s) throws Exception {
        OlaServer.Packet p = new OlaServer.Packet(37);
        synchronized (this) {
            for (EntryList l : of(s.user)) {
                p.add(207, l.name).add(200, l.id).add(205, int4(l.entries.size()));
            }
        }
        s.send(p);
    }

    /** a folder of the page list (openRoom {id, page}): its entries from that one on, ten at most (40) */
    void openRoom(OlaServer.Session s, OlaServer.Request r) throws Exception {
        long id = r.number("id");
        int from = (int) r.number("page");
        OlaServer.Packet p = new OlaServer.Packet(40).add(200, id);
        synchronized (this) {
            for (EntryList l : of(s.user)) {
                for (int i = from; l.id == id && i < Math.min(l.entries.size(), from + 10); i++) {
                    Entry e = l.entries.get(i);
                    p.add(15, e.id).add(27, e.title).add(205, int4(e.count)).add(16, e.amount);
                }
            }
        }
        s.send(p);
    }

    /** the page list's "Gui cho ban" (comment {text: a nick, entryId}): the entry goes to that user as a message */
    void comment(OlaServer.Session s, OlaServer.Request r) throws Exception {
        String to = r.text("text") == null ? "" : r.text("text").trim().toLowerCase();
        long id = r.number("entryId");
        String text = null;
        synchronized (this) {
            for (EntryList l : of(s.user)) {
                for (Entry e : l.entries) {
                    text = e.id == id ? l.name + ": " + e.title + " (" + e.amount + " Ken) http://wap.chat.example/entry/" + id : text;
                }
            }
        }
        if (!server.accounts.containsKey(to) || text == null) {
            s.send(OlaServer.error(text == null ? 35 : 4)); // no such entry / nick
            return;
        }
        server.part(OlaChat.class).message(s, to, text); // relayed, or kept till that user logs in
        s.send(new OlaServer.Packet(46).add(7, to)); // "sent to @to"
    }

    void reload(OlaServer.Session s, OlaServer.Request r) throws Exception {
        OlaContacts contacts = server.part(OlaContacts.class);
        if (contacts != null) {
            s.send(contacts.list(s.user));
        }
        s.send(new OlaServer.Packet(42));
    }

    void onLogin(OlaServer.Session s) throws Exception {
        boolean elsewhere = false;
        for (OlaServer.Session other : server.sessions) {
            if (other != s && s.user.equals(other.user)) {
                elsewhere = true;
                try {
                    other.send(new OlaServer.Packet(22).add(53, new byte[] {0})); // logged in elsewhere: the old one ends
                } catch (IOException e) {
                    // that connection is gone already
                }
                other.close();
            }
        }
        s.send(new OlaServer.Packet(90).add(84, String.join("|", servers)));
        s.send(new OlaServer.Packet(95).add(42, version));
        OlaServer.Packet ads = new OlaServer.Packet(35).add(31, new byte[] {3});
        for (String[] b : banners) {
            ads.add(29, b[0]).add(28, b[1]).add(70, new byte[] {Byte.parseByte(b[2])});
            if (b[3] != null) {
                ads.add(30, b[3]);
            }
        }
        s.send(ads);
        s.send(new OlaServer.Packet(89).add(77, "1").add(84, "Ola:").add(76, notice).add(30, accessPoints));
        if (elsewhere) {
            s.send(new OlaServer.Packet(45));
        }
    }
}
