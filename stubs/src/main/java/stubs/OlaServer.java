package stubs;

// Stand-in for the Ola chat server (OlaME's own binary protocol), not OlaME code. It listens on loopback only (port
// from the first argument, default 5050) and keeps its accounts in memory: register adds one, login checks the password.
// Packets, both ways: "OLAC", type u16, body length int32, then fields [tag u8][length int32][bytes] (unnamed.PacketReader).
// A request's type is the position of its kind in AppController.KINDS, a field's tag the position of its name in
// AppController.NAMES (the client's one table; numbers are 8 bytes, flags 1 byte, text UTF-8). Each kind is handled
// by the method of that name below or in one of the PARTS (classes stubs.Ola<Part> with a constructor (OlaServer) and
// methods kind(Session, Request); a part's onLogin(Session) / onLogout(Session) run after a login / before a logout
// or a dropped connection); kinds without a method are ignored.
// Closing the server drops every connection. Answers:
//   hello    -> 96 {215 server time, 11 random token, 30 "" (no update to offer), 12 (confirmed)}; a login after it
//               carries its password mixed with the token (unnamed.ByteMixer), one without a hello (a raw client) plain
//   login    -> 97 {53 [0] primary list, 3 session id, 40 the shop menu's title, 28 "Ola", 41 shop commands (SHOP), 9 VIP time
//               left (ms) while the account's VIP runs, 36 a notice when started with -Dola.notice=TEXT}, or 0 {0 [7]}
//               for an unknown id or wrong password; the session id of an account's last login is taken in place of its
//               password (a remembered login keeps it at logout)
//   register -> 12, or 0 {0 [6]} when the id is taken, 0 {0 [11]} when it is empty or holds a space or "|"
//   logout   -> 25, and the connection is closed
//   ping     -> 69
//   before a login, only these and the portal's pages are answered (OlaPortal refuses the shop, rooms and page list); others get 0 {0 [23]}

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AppController;

public final class OlaServer {
    private static final List<String> KINDS = Arrays.asList(AppController.KINDS.split(" "));
    private static final List<String> NAMES = Arrays.asList(AppController.NAMES.split(" "));

    private final ServerSocket server;
    /** id -> password */
    final Map<String, String> accounts = new ConcurrentHashMap<>();
    /** id -> the session id its last login got */
    private final Map<String, String> sessionIds = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    final Set<Session> sessions = ConcurrentHashMap.newKeySet();
    /** the parts of the server beside this class, by area; a missing one is left out */
    private static final String[] PARTS = {"Contacts", "Chat", "Games", "Portal", "Money", "Media", "Lists", "Rooms"};
    private final List<Object> handlers = new ArrayList<>();

    public OlaServer(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        handlers.add(this);
        for (String part : PARTS) {
            try {
                handlers.add(Class.forName("stubs.Ola" + part).getDeclaredConstructor(OlaServer.class).newInstance(this));
            } catch (ClassNotFoundException e) {
                // not written
            } catch (ReflectiveOperationException e) {
                throw new IOException(e);
            }
        }
    }

    /** the part of that class, or null */
    <T> T part(Class<T> c) {
        for (Object h : handlers) {
            if (c.isInstance(h)) {
                return c.cast(h);
            }
        }
        return null;
    }

    /** the session of a logged-in user, or null */
    Session sessionOf(String user) {
        for (Session s : sessions) {
            if (user != null && user.equalsIgnoreCase(s.user)) {
                return s;
            }
        }
        return null;
    }

    /** runs a part's onLogin/onLogout hook on every part that has it */
    void notifyParts(String hook, Session s) throws Exception {
        for (Object h : handlers) {
            try {
                h.getClass().getDeclaredMethod(hook, Session.class).invoke(h, s);
            } catch (NoSuchMethodException e) {
                // that part has no such hook
            }
        }
    }

    public int port() {
        return server.getLocalPort();
    }

    public OlaServer start() {
        Thread t = new Thread(new Runnable() {
            public void run() {
                while (!server.isClosed()) {
                    try {
                        Thread c = new Thread(new Session(server.accept()), "ola-session");
                        c.setDaemon(true);
                        c.start();
                    } catch (IOException e) {
                        // closed
                    }
                }
            }
        }, "ola-accept");
        t.setDaemon(true);
        t.start();
        return this;
    }

    /** stops listening and drops every connection */
    public void close() throws IOException {
        server.close();
        for (Session s : sessions) {
            s.close();
        }
    }

    /** a decoded request: its kind and its fields by name (a name may repeat) */
    static final class Request {
        final String kind;
        final List<String> names = new ArrayList<>();
        final List<byte[]> values = new ArrayList<>();

        Request(String kind) {
            this.kind = kind;
        }

        byte[] bytes(String name) {
            int i = names.indexOf(name);
            return i < 0 ? null : values.get(i);
        }

        String text(String name) {
            byte[] b = bytes(name);
            return b == null ? null : new String(b, StandardCharsets.UTF_8);
        }

        long number(String name) {
            long n = 0;
            for (byte x : bytes(name)) {
                n = n << 8 | (x & 0xFF);
            }
            return n;
        }
    }

    /** an answer being built: fields in order */
    static final class Packet {
        final int type;
        final ByteArrayOutputStream body = new ByteArrayOutputStream();

        Packet(int type) {
            this.type = type;
        }

        Packet add(int tag, byte[] value) {
            body.write(tag);
            body.write(value.length >>> 24);
            body.write(value.length >>> 16);
            body.write(value.length >>> 8);
            body.write(value.length);
            body.write(value, 0, value.length);
            return this;
        }

        Packet add(int tag, String text) {
            return add(tag, text.getBytes(StandardCharsets.UTF_8));
        }

        Packet add(int tag, long number) {
            byte[] b = new byte[8];
            for (int i = 0; i < 8; i++) {
                b[i] = (byte) (number >>> (56 - 8 * i));
            }
            return add(tag, b);
        }
    }

    /** one client connection */
    final class Session implements Runnable {
        private final Socket socket;
        private final DataOutputStream out;
        String user;
        /** the token of this connection's hello (a password then comes mixed with it), or null */
        byte[] token;

        Session(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new DataOutputStream(socket.getOutputStream());
            sessions.add(this);
        }

        public void run() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    byte[] magic = new byte[4];
                    in.readFully(magic);
                    if (!"OLAC".equals(new String(magic, StandardCharsets.US_ASCII))) {
                        break;
                    }
                    int type = in.readUnsignedShort();
                    byte[] body = new byte[in.readInt()];
                    in.readFully(body);
                    handle(this, decode(type, body));
                }
            } catch (Exception e) {
                // the client went away
            }
            close();
        }

        synchronized void send(Packet p) throws IOException {
            out.write("OLAC".getBytes(StandardCharsets.US_ASCII));
            out.writeShort(p.type);
            out.writeInt(p.body.size());
            p.body.writeTo(out);
            out.flush();
        }

        void close() {
            if (sessions.remove(this) && user != null) {
                try {
                    notifyParts("onLogout", this);
                } catch (Exception e) {
                    // a part failed: the session ends all the same
                }
            }
            user = null;
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    static Request decode(int type, byte[] body) {
        List<String> names = new ArrayList<>();
        List<byte[]> values = new ArrayList<>();
        for (int pos = 0; pos + 5 <= body.length;) {
            int tag = body[pos] & 0xFF;
            int len = (body[pos + 1] & 0xFF) << 24 | (body[pos + 2] & 0xFF) << 16 | (body[pos + 3] & 0xFF) << 8 | (body[pos + 4] & 0xFF);
            names.add(tag >= 1 && tag <= NAMES.size() ? NAMES.get(tag - 1) : String.valueOf(tag));
            values.add(Arrays.copyOfRange(body, pos + 5, pos + 5 + len));
            pos += 5 + len;
        }
        Request r = new Request(type >= 1 && type <= KINDS.size() ? KINDS.get(type - 1) : "?");
        for (int i = 0; i < names.size(); i++) {
            if (names.get(i).equals("255")) {
                r = new Request(new String(values.get(i), StandardCharsets.UTF_8));
            } else if (names.get(i).equals("254") && i + 1 < names.size()) {
                r.names.add(new String(values.get(i), StandardCharsets.UTF_8));
                r.values.add(values.get(++i));
            } else {
                r.names.add(names.get(i));
                r.values.add(values.get(i));
            }
        }
        return r;
    }

    /** what a connection may ask before its login: the portal's pages (the login form's "Menu"; OlaPortal refuses the account's) */
    private static final List<String> OPEN = Arrays.asList("hello", "login", "register", "logout", "ping", "page", "browser", "openPage", "fetch");

    /** calls the method named after the request's kind, if there is one; before a login, one that needs the account is answered 0 {0 [23]} (log in) */
    void handle(Session s, Request r) throws Exception {
        if (r.kind.equals("handle")) {
            return;
        }
        if (s.user == null && !OPEN.contains(r.kind)) {
            s.send(error(23));
            return;
        }
        for (Object h : handlers) {
            Method m;
            try {
                m = h.getClass().getDeclaredMethod(r.kind, Session.class, Request.class);
            } catch (NoSuchMethodException e) {
                continue;
            }
            m.setAccessible(true);
            m.invoke(h, s, r);
            return;
        }
    }

    static Packet error(int code) {
        return new Packet(0).add(0, new byte[] {(byte) code});
    }

    void hello(Session s, Request r) throws IOException {
        byte[] token = new byte[8];
        random.nextBytes(token);
        token[0] = (byte) random.nextInt(4); // where the password starts in the mixed bytes (unnamed.ByteMixer)
        s.token = token;
        s.send(new Packet(96).add(215, System.currentTimeMillis()).add(11, token).add(30, "").add(12, new byte[0]));
    }

    /** the shop commands sent at login (41): name|label pairs; OlaPortal answers a command */
    static final String SHOP = "nap|Nap Ken|vip|Mua VIP";

    void login(Session s, Request r) throws Exception {
        String id = r.text("user") == null ? "" : r.text("user").toLowerCase();
        String password = accounts.get(id);
        String given = s.token == null ? r.text("password") : unmix(s.token, r.bytes("password"));
        if (password == null || !password.equals(given) && !(given != null && given.equals(sessionIds.get(id)))) {
            s.send(error(7));
            return;
        }
        s.user = id;
        sessionIds.put(id, Long.toHexString(random.nextLong()));
        Packet ok = new Packet(97).add(53, new byte[] {0}).add(3, sessionIds.get(id)).add(40, "Cua hang").add(28, "Ola").add(41, SHOP);
        if (System.getProperty("ola.notice") != null) { // a notice with "Xem" (-Dola.notice=TEXT)
            ok.add(36, System.getProperty("ola.notice"));
        }
        long vipLeft = part(OlaMoney.class) == null ? 0 : part(OlaMoney.class).vipLeft(id);
        s.send(vipLeft > 0 ? ok.add(9, vipLeft) : ok);
        notifyParts("onLogin", s);
    }

    /** a password as ByteMixer.xorEncode mixed it with the hello's token: its length, then from token[0] on, each byte xor the token's (0x11 past its end) */
    static String unmix(byte[] token, byte[] mixed) {
        byte[] p = new byte[mixed == null || mixed.length == 0 ? 0 : Math.min(mixed[0] & 0xFF, Math.max(0, mixed.length - 1 - token[0]))];
        for (int i = 0; i < p.length; i++) {
            int at = token[0] + i + 1;
            p[i] = (byte) (mixed[at] ^ (at < token.length ? token[at] : 0x11));
        }
        return new String(p, StandardCharsets.UTF_8);
    }

    void register(Session s, Request r) throws IOException {
        String id = r.text("user") == null ? "" : r.text("user").toLowerCase();
        if (id.isEmpty() || id.contains(" ") || id.contains("|")) {
            s.send(error(11));
        } else if (accounts.putIfAbsent(id, r.text("password") == null ? "" : r.text("password")) != null) {
            s.send(error(6));
        } else {
            s.send(new Packet(12));
        }
    }

    void logout(Session s, Request r) throws Exception {
        s.send(new Packet(25));
        s.close();
    }

    void ping(Session s, Request r) throws IOException {
        s.send(new Packet(69));
    }

    /** OlaServer [port] */
    public static void main(String[] args) throws Exception {
        OlaServer s = new OlaServer(args.length > 0 ? Integer.parseInt(args[0]) : 5050).start();
        System.out.println("Ola stand-in on 127.0.0.1:" + s.port());
        Thread.currentThread().join();
    }
}
