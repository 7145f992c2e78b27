package stubs;

// Stand-in for Yahoo!'s messaging and sign-in service (YMSG version 16 over TCP), not OlaME code.
// It listens on loopback only (port from the first argument, default 5051) and keeps accounts, buddy lists and
// messages for logged-off users in memory. Accounts are seeded from a small text file (second argument), one a line:
//     id password Group=buddy,buddy Other=buddy
// Sign-in: 87 {1 id} is answered with a random challenge 87 {1, 13 "2", 94 challenge}; 84 {0 id, 6 answer} must carry
// the hex String.hashCode() of password + challenge (what OlaME's Client.answer computes; the real service's token
// login over HTTPS is not reproduced). A wrong answer or an unknown id gets 84 status -1 {66 "13"|"3"}.
// After sign-in it sends the list (241 {65 group, 7 buddy…}), the presence of online buddies (240 {7, 10 "0"}),
// the end of the list (18), then the messages kept while the user was away (6 status 5 {31, 4, 5, 14, 15}).
// Messages (6 {1 from, 5 to, 14 text}) go to the logged-in recipient as 6 {4 from, 5 to, 14 text} or are kept.
// Contacts who have the user in their list hear of the logon (4 {7 id, 10 status}), of a new status or status
// message (198 {10, 19} from the user: 198 {7 id, 10, 19}) and of the logoff (2 {7 id}).
// A second sign-in of the same id ends the first session (2 status -1). Everything else is ignored.

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class YmsgServer {
    private final ServerSocket server;
    private final Map<String, Account> accounts = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    static final class Account {
        final String id;
        final String password;
        final Map<String, List<String>> groups = new LinkedHashMap<>();
        final List<String[]> kept = new ArrayList<>(); // {from, text, unix seconds}
        String status = "0"; // YMSG status code: 0 available, 99 custom (message)
        String message;
        Session session;

        Account(String id, String password) {
            this.id = id;
            this.password = password;
        }

        boolean lists(String other) {
            for (List<String> members : groups.values()) {
                if (members.contains(other)) {
                    return true;
                }
            }
            return false;
        }
    }

    public YmsgServer(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public int port() {
        return server.getLocalPort();
    }

    /** one account: "id password Group=buddy,buddy ..." */
    public synchronized void addAccount(String line) {
        String[] words = line.trim().split("\\s+");
        Account a = new Account(words[0].toLowerCase(), words[1]);
        for (int i = 2; i < words.length; i++) {
            String[] g = words[i].split("=", 2);
            List<String> members = new ArrayList<>();
            for (String m : g[1].split(",")) {
                if (!m.isEmpty()) {
                    members.add(m.toLowerCase());
                }
            }
            a.groups.put(g[0], members);
        }
        accounts.put(a.id, a);
    }

    public void load(File file) throws IOException {
        try (BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null;) {
                if (!line.trim().isEmpty() && !line.startsWith("#")) {
                    addAccount(line);
                }
            }
        }
    }

    public YmsgServer start() {
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    Thread c = new Thread(() -> new Session(s).run(), "ymsg-session");
                    c.setDaemon(true);
                    c.start();
                } catch (IOException e) {
                    // closed
                }
            }
        }, "ymsg-accept");
        t.setDaemon(true);
        t.start();
        return this;
    }

    public void close() throws IOException {
        server.close();
        synchronized (this) {
            for (Account a : accounts.values()) {
                if (a.session != null) {
                    a.session.close();
                }
            }
        }
    }

    /** one YMSG message: service, status, key/value fields */
    static final class Msg {
        final int service;
        final int status;
        final List<String[]> fields = new ArrayList<>();

        Msg(int service, int status) {
            this.service = service;
            this.status = status;
        }

        Msg put(String key, String value) {
            fields.add(new String[] {key, value});
            return this;
        }

        String get(String key) {
            for (String[] f : fields) {
                if (f[0].equals(key)) {
                    return f[1];
                }
            }
            return null;
        }

        byte[] encode(int sessionId) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (String[] f : fields) {
                for (String s : f) {
                    byte[] b = s.getBytes(StandardCharsets.UTF_8);
                    body.write(b, 0, b.length);
                    body.write(0xC0);
                    body.write(0x80);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] head = {'Y', 'M', 'S', 'G', 0, 16, 0, 0};
            out.write(head, 0, head.length);
            int[][] numbers = {{body.size(), 2}, {service, 2}, {status, 4}, {sessionId, 4}};
            for (int[] n : numbers) {
                for (int i = n[1] - 1; i >= 0; i--) {
                    out.write(n[0] >>> (8 * i));
                }
            }
            byte[] b = body.toByteArray();
            out.write(b, 0, b.length);
            return out.toByteArray();
        }

        static Msg read(DataInputStream in) throws IOException {
            byte[] head = new byte[20];
            in.readFully(head);
            if (head[0] != 'Y' || head[1] != 'M' || head[2] != 'S' || head[3] != 'G') {
                throw new IOException("not YMSG");
            }
            int length = (head[8] & 0xFF) << 8 | head[9] & 0xFF;
            Msg m = new Msg((head[10] & 0xFF) << 8 | head[11] & 0xFF,
                    (head[12] & 0xFF) << 24 | (head[13] & 0xFF) << 16 | (head[14] & 0xFF) << 8 | head[15] & 0xFF);
            byte[] body = new byte[length];
            in.readFully(body);
            String key = null;
            int start = 0;
            for (int i = 0; i + 1 < length; i++) {
                if ((body[i] & 0xFF) == 0xC0 && (body[i + 1] & 0xFF) == 0x80) {
                    String s = new String(body, start, i - start, StandardCharsets.UTF_8);
                    if (key == null) {
                        key = s;
                    } else {
                        m.put(key, s);
                        key = null;
                    }
                    start = ++i + 1;
                }
            }
            return m;
        }
    }

    final class Session {
        final Socket socket;
        final int sessionId = random.nextInt();
        OutputStream out;
        Account account;
        String asked; // the id that asked for a challenge
        String challenge;

        Session(Socket socket) {
            this.socket = socket;
        }

        void run() {
            try {
                out = socket.getOutputStream();
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    Msg m = Msg.read(in);
                    if (m.service == 2) {
                        break;
                    }
                    handle(m);
                }
            } catch (EOFException e) {
                // the client closed the connection
            } catch (IOException e) {
                // dropped
            } finally {
                logoff();
            }
        }

        synchronized void send(Msg m) {
            try {
                out.write(m.encode(sessionId));
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException e) {
                // gone already
            }
        }

        private void handle(Msg m) {
            if (m.service == 87 && m.get("1") != null) {
                asked = m.get("1").toLowerCase();
                challenge = Long.toHexString(random.nextLong());
                send(new Msg(87, 1).put("1", asked).put("13", "2").put("94", challenge));
            } else if (m.service == 84 && challenge != null) {
                login(m.get("6"));
            } else if (m.service == 6 && account != null && m.get("5") != null && m.get("14") != null) {
                relay(m.get("5").toLowerCase(), m.get("14"));
            } else if (m.service == 198 && account != null && m.get("10") != null) {
                synchronized (YmsgServer.this) {
                    account.status = m.get("10");
                    account.message = m.get("19");
                }
                tellContacts(account, presence(new Msg(198, 0), account));
            }
        }

        private void login(String answer) {
            Account a;
            Session old;
            synchronized (YmsgServer.this) {
                a = accounts.get(asked);
                if (a == null || !Integer.toHexString((a.password + challenge).hashCode()).equals(answer)) {
                    send(new Msg(84, -1).put("66", a == null ? "3" : "13"));
                    close();
                    return;
                }
                old = a.session;
                a.session = this;
                account = a;
            }
            if (old != null) {
                old.account = null;
                old.send(new Msg(2, -1).put("0", a.id));
                old.close();
            }
            Msg list = new Msg(241, 0);
            Msg presence = new Msg(240, 0);
            List<String[]> kept;
            synchronized (YmsgServer.this) {
                for (Map.Entry<String, List<String>> g : a.groups.entrySet()) {
                    list.put("65", g.getKey());
                    for (String buddy : g.getValue()) {
                        list.put("7", buddy);
                        Account b = accounts.get(buddy);
                        if (b != null && b.session != null) {
                            presence(presence, b);
                        }
                    }
                }
                kept = new ArrayList<>(a.kept);
                a.kept.clear();
            }
            send(list);
            if (!presence.fields.isEmpty()) {
                send(presence);
            }
            send(new Msg(18, 0).put("143", "60").put("144", "13"));
            if (!kept.isEmpty()) {
                Msg batch = new Msg(6, 5);
                for (String[] k : kept) {
                    batch.put("31", "6").put("4", k[0]).put("5", a.id).put("14", k[1]).put("15", k[2]);
                }
                send(batch);
            }
            tellContacts(a, presence(new Msg(4, 0), a));
        }

        private void relay(String to, String text) {
            Session target;
            synchronized (YmsgServer.this) {
                Account b = accounts.get(to);
                if (b == null) {
                    return;
                }
                target = b.session;
                if (target == null) {
                    b.kept.add(new String[] {account.id, text, String.valueOf(System.currentTimeMillis() / 1000)});
                    return;
                }
            }
            target.send(new Msg(6, 1).put("4", account.id).put("5", to).put("14", text).put("97", "1"));
        }

        private void logoff() {
            Account a;
            synchronized (YmsgServer.this) {
                a = account;
                account = null;
                if (a == null || a.session != this) {
                    close();
                    return;
                }
                a.session = null;
            }
            close();
            tellContacts(a, new Msg(2, 0).put("7", a.id));
        }
    }

    /** adds the presence of a: 7 id, 10 status, 19 message */
    private synchronized Msg presence(Msg m, Account a) {
        m.put("7", a.id).put("10", a.status);
        return a.message == null ? m : m.put("19", a.message);
    }

    private void tellContacts(Account a, Msg notice) {
        List<Session> to = new ArrayList<>();
        synchronized (this) {
            for (Account b : accounts.values()) {
                if (b != a && b.session != null && b.lists(a.id)) {
                    to.add(b.session);
                }
            }
        }
        for (Session s : to) {
            s.send(notice);
        }
    }

    /** YmsgServer [port] [accounts file] */
    public static void main(String[] args) throws Exception {
        YmsgServer s = new YmsgServer(args.length > 0 ? Integer.parseInt(args[0]) : 5051);
        if (args.length > 1) {
            s.load(new File(args[1]));
        }
        s.start();
        System.out.println("YMSG stand-in on 127.0.0.1:" + s.port());
        Thread.currentThread().join();
    }
}
