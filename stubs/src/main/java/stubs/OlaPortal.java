package stubs;

// Part of the stand-in Ola server (not OlaME code): the portal and the profile.
//   page path (none: home), browser, openPage id -> a menu 116 {31 [type], 29 label, 30 path ...} or a text page
//            117 {8 "title\nline..."} (with the posts that point at it, as fetch); an unknown path -> 117 {8 "path\nnot
//            found"}; an http:// one -> 0 {0 [38], 8 url}; "shop" -> OlaMoney's purchase form 102;
//            "rooms" -> OlaRooms' rooms list 81
//   fetch    an RSS feed (any page, or the path of an rss:// link): 117 with its text, then the posts that point at it
//            ("... rss://feed")
//   command  a shop command -> 117 with what it ordered
//   status   (kind 2: the status message) kept per user, told as 21 {53 [0], 7 me, 12 state, 13 text} to the logged-in
//            users who have me in their list (OlaContacts; without that part nobody is told); a text holding "rss://x"
//            is also a post to feed x
//   requestStatus -> 105 {7 name, 66 [0]} for an account (an Ola user), then its card 11 {7 name, 22 the name it saved,
//            4 its text, 58 its date (ms, once saved), 23 its picture (OlaMedia), if any}; nothing for an unknown name
//   create {name, text, date} (the own card's save) -> kept as the user's card, 12 (done)
//   page "pages" -> the account's entry lists as a page list (OlaLists, 37)
//   password (old, new) -> the account's password changes, answer 12 (done); a wrong old one -> 0 {0 [7]}
//   chunk    kind 3 (the language pack; other kinds go on to OlaMedia), index i -> 115 {214 s16 i, 23 data; the first adds 213 s16 total, 37 s32 size}

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class OlaPortal {
    /** menus: path -> {type, label, path, label, path ...} */
    private static final Map<String, String[]> MENUS = new LinkedHashMap<>();
    /** text pages and feeds: path -> lines (the first is the title) */
    private static final Map<String, String> PAGES = new LinkedHashMap<>();
    /** the language pack, split into chunks of this size */
    static final int CHUNK = 512;

    static {
        MENUS.put("home", new String[] {"0", "Tin tuc", "news", "Hoi dap", "faq", "Cua hang", "shop", "Phong ket ban", "rooms", "Trang Ken", "pages", "Tin Ola (RSS)", "rss://rss/ola", "Ola tren web", "http://wap.chat.example"});
        MENUS.put("news", new String[] {"1", "Ola ra mat", "news/1", "Dap trung", "news/2"});
        PAGES.put("news/1", "Ola ra mat\nOla chat tren dien thoai.\nDang ky mien phi.");
        PAGES.put("news/2", "Dap trung\nTro choi dap trung trong tab Game.");
        PAGES.put("shop", "Cua hang\nVIP 30 ngay: 15000 dong.\nKen: nap qua tin nhan.");
        PAGES.put("faq", "Hoi dap\nDoi mat khau: menu, Doi mat khau.\nBookmark: menu, Tim (ten trang).");
        PAGES.put("ola/help/2010/07/olaken2", "Ken\nKen la tien cua Ola.");
        PAGES.put("ola/help/2010/07/daptrung", "Dap trung\nMoi qua trung dap duoc cho 1 diem.");
        PAGES.put("rss/ola", "Tin Ola\nOla ME 2.0 da co.\nPhong chat moi: #ola.");
    }

    private final OlaServer server;
    /** user -> status message */
    final Map<String, String> statuses = new ConcurrentHashMap<>();
    /** user -> the card it saved: name, text, date (ms) */
    private final Map<String, String[]> cards = new ConcurrentHashMap<>();
    /** feed -> posts {sender, text, time} */
    private final Map<String, List<String[]>> posts = new ConcurrentHashMap<>();
    /** the language pack's bytes (the English texts) */
    final byte[] languagePack;

    OlaPortal(OlaServer server) {
        this.server = server;
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 40; i++) {
            b.append("text").append(i).append('=').append("English text number ").append(i).append('\n');
        }
        languagePack = b.toString().getBytes(StandardCharsets.UTF_8);
    }

    private void show(OlaServer.Session s, String path) throws Exception {
        String[] menu = MENUS.get(path);
        if (s.user == null && (path.equals("shop") || path.equals("rooms") || path.equals("pages"))) {
            s.send(OlaServer.error(23)); // the account's pages, asked before a login (the login form's "Menu")
        } else if (path.startsWith("rss://")) {
            feed(s, path.substring(6));
        } else if (path.startsWith("http://")) {
            s.send(new OlaServer.Packet(0).add(0, new byte[] {38}).add(8, path)); // a web page: the phone's browser opens it
        } else if (path.equals("shop") && server.part(OlaMoney.class) != null) {
            server.part(OlaMoney.class).shop(s); // the purchase form (102)
        } else if (path.equals("rooms") && server.part(OlaRooms.class) != null) {
            server.part(OlaRooms.class).list(s); // the friend finder's rooms (81)
        } else if (path.equals("pages") && server.part(OlaLists.class) != null) {
            server.part(OlaLists.class).pages(s); // the entry lists as a page list (37)
        } else if (menu != null) {
            OlaServer.Packet p = new OlaServer.Packet(116).add(31, new byte[] {Byte.parseByte(menu[0])});
            for (int i = 1; i < menu.length; i += 2) {
                p.add(29, menu[i]);
            }
            for (int i = 2; i < menu.length; i += 2) {
                p.add(30, menu[i]);
            }
            s.send(p);
        } else if (PAGES.containsKey(path)) {
            feed(s, path); // the page, then the posts that point at it (a feed named by its path: "rss/ola")
        } else {
            s.send(new OlaServer.Packet(117).add(8, path + "\nnot found"));
        }
    }

    void page(OlaServer.Session s, OlaServer.Request r) throws Exception {
        show(s, r.text("path") == null ? "home" : r.text("path"));
    }

    void browser(OlaServer.Session s, OlaServer.Request r) throws Exception {
        page(s, r);
    }

    void openPage(OlaServer.Session s, OlaServer.Request r) throws Exception {
        show(s, r.text("page"));
    }

    void fetch(OlaServer.Session s, OlaServer.Request r) throws Exception {
        feed(s, r.text("path"));
    }

    private void feed(OlaServer.Session s, String feed) throws Exception {
        StringBuilder b = new StringBuilder(PAGES.containsKey(feed) ? PAGES.get(feed) : feed);
        for (String[] post : posts.getOrDefault(feed, new ArrayList<>())) {
            b.append('\n').append(post[0]).append(": ").append(post[1]);
        }
        s.send(new OlaServer.Packet(117).add(8, b.toString()));
    }

    void command(OlaServer.Session s, OlaServer.Request r) throws Exception {
        s.send(new OlaServer.Packet(117).add(8, "Cua hang\n" + r.text("name") + ": da dat cho " + s.user));
    }

    void status(OlaServer.Session s, OlaServer.Request r) throws Exception {
        if (r.number("kind") != 2) {
            return;
        }
        String text = r.text("text") == null ? "" : r.text("text");
        statuses.put(s.user, text);
        int at = text.indexOf("rss://");
        if (at >= 0) {
            String feed = text.substring(text.lastIndexOf("rss://") + 6).trim(); // posted on a feed's own page: "rss://rss://x"
            posts.computeIfAbsent(feed, k -> new ArrayList<>())
                    .add(new String[] {s.user, text.substring(0, at).trim(), String.valueOf(System.currentTimeMillis())});
        }
        OlaContacts contacts = server.part(OlaContacts.class);
        for (OlaServer.Session o : server.sessions) {
            if (contacts != null && o.user != null && !o.user.equals(s.user) && contacts.groupsOf(o.user).values().stream().anyMatch(g -> g.contains(s.user))) {
                o.send(new OlaServer.Packet(21).add(53, new byte[] {0}).add(7, s.user).add(12, new byte[] {(byte) contacts.stateFor(o.user, s.user)}).add(13, text));
            }
        }
    }

    /** hands a request this part shares with a later part on to that part's method, when it is there */
    private void pass(String part, OlaServer.Session s, OlaServer.Request r) throws Exception {
        try {
            Object h = server.part(Class.forName("stubs.Ola" + part));
            if (h != null) {
                Method m = h.getClass().getDeclaredMethod(r.kind, OlaServer.Session.class, OlaServer.Request.class);
                m.setAccessible(true);
                m.invoke(h, s, r);
            }
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            // not written (yet)
        }
    }

    void requestStatus(OlaServer.Session s, OlaServer.Request r) throws Exception {
        String name = r.text("name") == null ? "" : r.text("name").toLowerCase();
        if (server.accounts.containsKey(name)) {
            s.send(new OlaServer.Packet(105).add(7, name).add(66, new byte[] {0}));
            String[] card = cards.getOrDefault(name, new String[] {name, "", "0"});
            OlaServer.Packet p = new OlaServer.Packet(11).add(7, name).add(22, card[0]).add(4, card[1]); // the card
            if (!card[2].equals("0")) {
                p.add(58, Long.parseLong(card[2]));
            }
            byte[] picture = server.part(OlaMedia.class) == null ? null : server.part(OlaMedia.class).pictures.get(name);
            s.send(picture == null ? p : p.add(23, picture));
        }
    }

    /** the own card's save (DetailForm): name, text and date are what others' profile requests get; 12 (done) */
    void create(OlaServer.Session s, OlaServer.Request r) throws Exception {
        cards.put(s.user, new String[] {r.text("name") == null ? s.user : r.text("name"), r.text("text") == null ? "" : r.text("text"),
                r.bytes("date") == null ? "0" : String.valueOf(r.number("date"))});
        s.send(new OlaServer.Packet(12));
    }

    void password(OlaServer.Session s, OlaServer.Request r) throws Exception {
        String nw = r.text("new");
        if (nw == null || !server.accounts.replace(s.user, r.text("old"), nw)) {
            s.send(OlaServer.error(7));
            return;
        }
        s.send(new OlaServer.Packet(12));
    }

    void chunk(OlaServer.Session s, OlaServer.Request r) throws Exception {
        if (r.number("kind") != 3) {
            pass("Media", s, r); // media, avatar and file chunks are the media part's
            return;
        }
        int i = (int) r.number("index");
        int total = (languagePack.length + CHUNK - 1) / CHUNK;
        if (i < 0 || i >= total) {
            return;
        }
        OlaServer.Packet p = new OlaServer.Packet(115).add(214, new byte[] {(byte) (i >> 8), (byte) i});
        if (i == 0) {
            int n = languagePack.length;
            p.add(213, new byte[] {(byte) (total >> 8), (byte) total}).add(37, new byte[] {(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n});
        }
        s.send(p.add(23, Arrays.copyOfRange(languagePack, i * CHUNK, Math.min(languagePack.length, (i + 1) * CHUNK))));
    }
}
