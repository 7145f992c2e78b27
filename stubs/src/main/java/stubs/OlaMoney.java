package stubs;

// Part of the stand-in Ola server (not OlaME code): each account's Ken balance and VIP state, transfers, VIP gifts,
// gifts and Onion stickers. A new account starts with 0 Ken (only a test's own call, the START map, gives an id Ken);
// nothing here is ever paid for: purchase SMS go to the phone's SMS stand-in and no answer comes back from them.
//   at login                  -> 7 {8 CONFIG} (the Ken top-up numbers), 8 {59 balance}; a VIP account's time left
//                                goes in the login answer (97 {9}, OlaServer.login: the days-left banner, the renewal
//                                prompt at 3 days or fewer)
//   trade {name, text, amount} -> Ken moves from the sender to name: 8 {59 balance} and 123 {7 sender, 17 amount}
//                                ("@sender transferred N Ken") to both; 0 {0 [39]} when the amount is above the
//                                balance or not above 0, 0 {0 [4]} when name is no account
//   vip {user}                -> user's offer to me is pending: I accept it: 74 {7 me, 45, 9 expiry} to me, 125 {7 me,
//                                45, 9 time left} to the giver; else user = me: VIP_PRICE Ken buys me VIP_DAYS (8, 74);
//                                else I offer user VIP for VIP_PRICE Ken (8 to me, 72 {7 me, 45, 9 expiry} to user);
//                                too little Ken -> 102, the purchase form (shop: VIP or Ken by SMS, an order, a call); no
//                                account -> 125 {7 user, 59}
//   dismiss {name}            -> name's VIP offer to me is declined: name gets the Ken back (8)
//   code {name, code} (Onion), item {user, id} (a gift) -> 34 {7 sender, 209 text} to the addressee; an item is
//                                sticker id as "10" + two digits

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class OlaMoney {
    /** balances some accounts start with (id -> Ken), filled by a test only; the others start with 0 */
    public static final Map<String, Long> START = new HashMap<>();
    static final long VIP_PRICE = 50;
    static final long VIP_DAYS = 30;
    private static final long DAY = 86400000L;
    /** the config (7): the top-up numbers (with and without the SMS option), region, build, -, locale */
    static final String CONFIG = "8731;8631;VN;1;-;vn";

    private final OlaServer server;
    final Map<String, Long> ken = new ConcurrentHashMap<>();
    /** id -> VIP expiry (ms) */
    final Map<String, Long> vipUntil = new ConcurrentHashMap<>();
    /** receiver -> giver of a VIP offer not answered yet (its Ken is held) */
    final Map<String, String> offers = new ConcurrentHashMap<>();

    OlaMoney(OlaServer server) {
        this.server = server;
    }

    long balance(String id) {
        return ken.computeIfAbsent(id, k -> START.getOrDefault(k, 0L));
    }

    private void add(String id, long amount) throws IOException {
        ken.put(id, balance(id) + amount);
        OlaServer.Session s = server.sessionOf(id);
        if (s != null) {
            s.send(new OlaServer.Packet(8).add(59, balance(id)));
        }
    }

    private void send(String id, OlaServer.Packet p) throws IOException {
        OlaServer.Session s = server.sessionOf(id);
        if (s != null) {
            s.send(p);
        }
    }

    private OlaServer.Packet vipStatus(int type, String id, long time) {
        return new OlaServer.Packet(type).add(7, id).add(45, new byte[] {1}).add(9, time);
    }

    /** the VIP time left (ms) of id, 0 when it has none: the login answer's 9 (the client asks to renew at 3 days) */
    long vipLeft(String id) {
        return Math.max(0, vipUntil.getOrDefault(id, 0L) - System.currentTimeMillis());
    }

    void onLogin(OlaServer.Session s) throws IOException {
        s.send(new OlaServer.Packet(7).add(8, CONFIG));
        s.send(new OlaServer.Packet(8).add(59, balance(s.user)));
    }

    void trade(OlaServer.Session s, OlaServer.Request r) throws IOException {
        String to = r.text("name") == null ? "" : r.text("name").toLowerCase();
        long amount = r.bytes("amount") == null ? 0 : r.number("amount");
        if (!server.accounts.containsKey(to) || to.equals(s.user)) {
            s.send(OlaServer.error(4));
            return;
        }
        synchronized (this) {
            if (amount <= 0 || amount > balance(s.user)) {
                s.send(OlaServer.error(39));
                return;
            }
            add(s.user, -amount);
            add(to, amount);
        }
        OlaServer.Packet done = new OlaServer.Packet(123).add(7, s.user).add(17, amount);
        s.send(done);
        send(to, done);
    }

    private void activate(String id) throws IOException {
        long now = System.currentTimeMillis();
        vipUntil.put(id, Math.max(now, vipUntil.getOrDefault(id, 0L)) + VIP_DAYS * DAY);
        send(id, vipStatus(74, id, vipUntil.get(id)));
    }

    void vip(OlaServer.Session s, OlaServer.Request r) throws IOException {
        String user = r.text("user") == null ? s.user : r.text("user").toLowerCase();
        if (user.equals(offers.get(s.user))) {
            offers.remove(s.user);
            activate(s.user);
            send(user, vipStatus(125, s.user, vipUntil.get(s.user) - System.currentTimeMillis()));
            return;
        }
        if (!server.accounts.containsKey(user)) {
            s.send(new OlaServer.Packet(125).add(7, user).add(59, System.currentTimeMillis()));
            return;
        }
        synchronized (this) {
            if (balance(s.user) < VIP_PRICE) {
                shop(s);
                return;
            }
            add(s.user, -VIP_PRICE);
        }
        if (user.equals(s.user)) {
            activate(user);
            return;
        }
        String held = offers.put(user, s.user);
        if (held != null) {
            add(held, VIP_PRICE);
        }
        send(user, vipStatus(72, s.user, System.currentTimeMillis() + VIP_DAYS * DAY));
    }

    /** the purchase form (102; also the portal's "shop" page): VIP or Ken by SMS and an order of flowers, each with a
     *  field the SMS text ends with (PacketDispatcher keeps an item's text only with its fields); nothing is paid */
    void shop(OlaServer.Session s) throws IOException {
        s.send(new OlaServer.Packet(102).add(28, "VIP").add(29, "VIP: " + VIP_PRICE + " Ken (" + balance(s.user) + " Ken)")
                .add(30, "sms:VIP:8631 15.000d|BUYVIP#Nick|0^sms:Ken:8731 10.000d|NAP#Nick|0^sms:Hoa:8231 2.000d|HOA#So luong|0^call:Ho tro:19001234 goi"));
    }

    void dismiss(OlaServer.Session s, OlaServer.Request r) throws IOException {
        String giver = r.text("name") == null ? "" : r.text("name").toLowerCase();
        if (offers.remove(s.user, giver)) {
            add(giver, VIP_PRICE);
        }
    }

    void code(OlaServer.Session s, OlaServer.Request r) throws IOException {
        String to = r.text("name") == null ? "" : r.text("name").toLowerCase();
        send(to, new OlaServer.Packet(34).add(7, s.user).add(209, r.text("code") == null ? "" : r.text("code")));
    }

    void item(OlaServer.Session s, OlaServer.Request r) throws IOException {
        String to = r.text("user") == null ? s.user : r.text("user").toLowerCase();
        long id = r.bytes("id") == null ? 0 : r.number("id");
        send(to, new OlaServer.Packet(34).add(7, s.user).add(209, "10" + (id < 10 ? "0" : "") + id));
    }
}
