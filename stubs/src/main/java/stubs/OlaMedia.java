package stubs;

// Part of the stand-in Ola server (not OlaME code): photos, recordings and files. An upload comes in chunks of the
// client's choosing: "upload" announces it (chunkCount, totalSize, contentCode 1 jpg / 2 3gp / 3 amr), each
// "uploadChunk" is stored in order and answered 113 {214 next chunk wanted}, the last one 113 {212 file id, 24 title,
// 37 size, 9 now, 15 now; 200 expiry when it was a secure (own page) upload}; the owner's album follows as 23. "fileTo"
// offers a stored file to its addressee (39 {7 sender, 24 title, 37 size, 9 time}); "file" starts a download: chunk 0
// as 114 {214 0, 213 total, 37 size, 24 title, 7 owner, 23 data}, then one chunk per "chunk" request (kind 0, index).
// "forward" (the viewer's) offers a file on to another user. "postFile" (the camera's "Tai len") puts the user's own
// uploaded file on the own page for 30 days (kept; a second post keeps the first date) and answers as a secure upload
// does (113 with 200 its expiry); someone else's file: 0 {0 [8]}. The album (23 {200 0; 7 id {24 title, 15 time, 9 time,
// 37 size}}) also goes out at login. An out-of-order chunk is not stored: the answer asks for the wanted one again.
// The viewer's and the player's requests name a file (fileName, mediaId, or the time as id; without one: the file the
// user downloaded last); an unknown one is answered 0 {0 [35]} (no longer there). The others are answered 8 {59 the
// Ken balance, 8 what was done}: "share" offers the file to the user's contacts who are logged in, "invite" (own page)
// sends its text to them as a message (14), "report"/"reportMedia" count a report, "mute" stops offers of that file's
// owner to the user, "deleteFile"/"remove" take the owner's own file off the server (the album follows; someone
// else's: 0 {0 [8]}), "likeMedia"/"dislikeMedia" count the user's vote, "mediaComment" goes to the owner as a message.
// A "report" or "mute" whose fileName is a user's id (no file of that title) reports that user, or blocks it: neither its
// files nor its messages (OlaChat) reach the user; a second "mute" lets them in again.
// A user's picture is the last photo it uploaded; "upload" without chunkCount sets it to its data, or removes it with one
// zero byte (the card's "Xoa anh"). "selectAccount" {account} sends that user's picture as 94 chunks (as 114's, the
// next on "chunk" kind 1); no such user 0 {0 [4]}, no picture 0 {0 [37], 8 text}.

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class OlaMedia {
    static final int CHUNK = 4096;
    private static final String[] ENDINGS = {"", ".jpg", ".3gp", ".amr"};
    private static final char[] MARKS = {'F', 'P', 'V', 'A'};

    /** a stored file */
    static final class StoredFile {
        final String id;
        final String title;
        final String owner;
        final byte[] data;
        final long time = System.currentTimeMillis();
        final Set<String> reports = ConcurrentHashMap.newKeySet();
        final Set<String> likes = ConcurrentHashMap.newKeySet();
        final Set<String> dislikes = ConcurrentHashMap.newKeySet();

        StoredFile(String id, String title, String owner, byte[] data) {
            this.id = id;
            this.title = title;
            this.owner = owner;
            this.data = data;
        }
    }

    /** an upload under way: what was announced and the chunks so far */
    private static final class Upload {
        int code;
        int next;
        int count;
        boolean secure;
        final java.io.ByteArrayOutputStream data = new java.io.ByteArrayOutputStream();
    }

    private final AtomicInteger ids = new AtomicInteger();
    /** title -> file */
    final Map<String, StoredFile> files = new ConcurrentHashMap<>();
    private final Map<OlaServer.Session, Upload> uploads = new ConcurrentHashMap<>();
    private final Map<OlaServer.Session, StoredFile> downloads = new ConcurrentHashMap<>();
    /** title -> until when the file is on its owner's page */
    final Map<String, Long> posted = new ConcurrentHashMap<>();
    /** user -> its picture: the last photo it uploaded ("Xoa anh" on its card removes it) */
    final Map<String, byte[]> pictures = new ConcurrentHashMap<>();
    /** the picture each session is downloading (selectAccount) */
    private final Map<OlaServer.Session, StoredFile> avatars = new ConcurrentHashMap<>();
    /** user -> the owners whose files are not offered to that user */
    private final Map<String, Set<String>> muted = new ConcurrentHashMap<>();
    /** user -> who reported it */
    private final Map<String, Set<String>> reports = new ConcurrentHashMap<>();

    private final OlaServer server;

    OlaMedia(OlaServer server) {
        this.server = server;
    }

    /** a chunked upload begins (or, without chunkCount, a picture for the own profile: kept as a file too) */
    void upload(OlaServer.Session s, OlaServer.Request r) throws Exception {
        if (r.bytes("chunkCount") == null) {
            byte[] d = r.bytes("data");
            if (d != null && d.length == 1 && d[0] == 0) {
                pictures.remove(s.user); // one zero byte: the card's picture removed
            } else if (d != null) {
                pictures.put(s.user, d);
            }
            return;
        }
        Upload u = new Upload();
        u.code = (int) r.number("contentCode");
        u.count = (int) r.number("chunkCount");
        u.secure = r.bytes("secure") != null && r.number("secure") != 0;
        uploads.put(s, u);
        s.send(new OlaServer.Packet(113).add(214, u16(0)));
    }

    void uploadChunk(OlaServer.Session s, OlaServer.Request r) throws Exception {
        Upload u = uploads.get(s);
        if (u == null) {
            return;
        }
        if ((int) r.number("index") == u.next) {
            byte[] b = r.bytes("data");
            u.data.write(b, 0, b.length);
            u.next++;
        }
        if (u.next < u.count) {
            s.send(new OlaServer.Packet(113).add(214, u16(u.next)));
            return;
        }
        uploads.remove(s);
        String id = String.valueOf(ids.incrementAndGet());
        int code = u.code >= 1 && u.code <= 3 ? u.code : 0;
        StoredFile f = new StoredFile(id, "_" + MARKS[code] + id + ENDINGS[code], s.user, u.data.toByteArray());
        files.put(f.title, f);
        if (code == 1) {
            pictures.put(s.user, f.data);
        }
        OlaServer.Packet done = new OlaServer.Packet(113).add(212, id).add(24, f.title).add(37, u32(f.data.length))
                .add(9, f.time).add(15, f.time);
        if (u.secure) {
            done.add(200, f.time + 30L * 24 * 3600 * 1000);
        }
        s.send(done);
        album(s);
    }

    /** the user's own file on the own page: 113 as an own (secure) upload, 200 the page's expiry */
    void postFile(OlaServer.Session s, OlaServer.Request r) throws Exception {
        StoredFile f = named(s, r);
        if (f != null && !s.user.equals(f.owner)) {
            s.send(OlaServer.error(8));
        } else if (f != null) {
            long expiry = posted.computeIfAbsent(f.title, k -> System.currentTimeMillis() + 30L * 24 * 3600 * 1000);
            s.send(new OlaServer.Packet(113).add(212, f.id).add(24, f.title).add(37, u32(f.data.length)).add(9, f.time)
                    .add(15, f.time).add(200, expiry));
        }
    }

    /** an uploaded file offered to its addressee */
    void fileTo(OlaServer.Session s, OlaServer.Request r) throws Exception {
        StoredFile f = files.get(String.valueOf(r.text("fileName")));
        OlaServer.Session to = server.sessionOf(r.text("recipient"));
        if (f != null && to != null) {
            offer(s, f, to);
        }
    }

    /** a file offered to a logged-in user (39), unless that user muted its owner */
    private void offer(OlaServer.Session s, StoredFile f, OlaServer.Session to) throws Exception {
        if (!muted(to.user, f.owner)) {
            to.send(new OlaServer.Packet(39).add(7, s.user).add(24, f.title).add(37, u32(f.data.length)).add(9, f.time));
        }
    }

    /** a file passed on from the viewer (by its time, else the one the user downloaded last): offered to "to" */
    void forward(OlaServer.Session s, OlaServer.Request r) throws Exception {
        StoredFile f = downloads.get(s);
        for (StoredFile g : files.values()) {
            if (g.time == r.number("id")) {
                f = g;
            }
        }
        OlaServer.Session to = server.sessionOf(r.text("to"));
        if (f != null && to != null) {
            offer(s, f, to);
            s.send(new OlaServer.Packet(46).add(7, to.user)); // "sent to @to"
        } else {
            s.send(OlaServer.error(32)); // the user is offline
        }
    }

    /** a download: chunk 0 now, the others on request */
    void file(OlaServer.Session s, OlaServer.Request r) throws Exception {
        StoredFile f = files.get(String.valueOf(r.text("fileName")));
        if (f != null) {
            downloads.put(s, f);
            sendChunk(s, f, 0, 114);
        }
    }

    /** a user's picture ("Xem nick khac...", SelectTask): 94 in chunks, as a file's; no such nick 0 {0 [4]} */
    void selectAccount(OlaServer.Session s, OlaServer.Request r) throws Exception {
        String name = r.text("account") == null ? "" : r.text("account").toLowerCase();
        if (!server.accounts.containsKey(name)) {
            s.send(OlaServer.error(4));
        } else if (pictures.get(name) == null) {
            s.send(new OlaServer.Packet(0).add(0, new byte[] {37}).add(8, name + ": chua co anh")); // no picture yet
        } else {
            avatars.put(s, new StoredFile(name, name, name, pictures.get(name)));
            sendChunk(s, avatars.get(s), 0, 94);
        }
    }

    /** the next chunk of a download: kind 0 a file, 1 a picture */
    void chunk(OlaServer.Session s, OlaServer.Request r) throws Exception {
        StoredFile f = r.number("kind") == 1 ? avatars.get(s) : downloads.get(s);
        if (f != null && r.number("kind") <= 1) {
            sendChunk(s, f, (int) r.number("index"), r.number("kind") == 1 ? 94 : 114);
        }
    }

    /** a user a "report" or "mute" names instead of a file (a chat's "Bao cao nick", "Chan nick ...") */
    private String nick(OlaServer.Request r) {
        String name = r.text("fileName");
        return name != null && !files.containsKey(name) && server.accounts.containsKey(name.toLowerCase()) ? name.toLowerCase() : null;
    }

    /** whether user muted (blocked) owner: its files and messages do not reach user */
    boolean muted(String user, String owner) {
        return muted.getOrDefault(user, Collections.<String>emptySet()).contains(owner);
    }

    /** the file a request names (fileName, mediaId or the time as id), else the one the user downloaded last */
    private StoredFile named(OlaServer.Session s, OlaServer.Request r) throws Exception {
        String name = r.text("fileName") != null ? r.text("fileName") : r.text("mediaId");
        StoredFile f = name != null ? files.get(name) : downloads.get(s);
        if (name == null && r.bytes("id") != null) {
            for (StoredFile g : files.values()) {
                if (g.time == r.number("id")) {
                    f = g;
                }
            }
        }
        if (f == null || !files.containsKey(f.title)) {
            s.send(OlaServer.error(35)); // the item is no longer there
            return null;
        }
        return f;
    }

    /** what was done, with the user's Ken balance (8) */
    private void done(OlaServer.Session s, String text) throws Exception {
        OlaMoney money = server.part(OlaMoney.class);
        s.send(new OlaServer.Packet(8).add(59, money != null ? money.balance(s.user) : 0).add(8, text));
    }

    /** the user's contacts who are logged in */
    private List<OlaServer.Session> contactsOnline(OlaServer.Session s) {
        List<OlaServer.Session> online = new ArrayList<>();
        OlaContacts contacts = server.part(OlaContacts.class);
        for (List<String> group : contacts != null ? contacts.groupsOf(s.user).values() : new ArrayList<List<String>>()) {
            for (String name : group) {
                OlaServer.Session c = server.sessionOf(name);
                if (c != null) {
                    online.add(c);
                }
            }
        }
        return online;
    }

    void share(OlaServer.Session s, OlaServer.Request r) throws Exception {
        StoredFile f = named(s, r);
        if (f != null) {
            List<OlaServer.Session> to = contactsOnline(s);
            for (OlaServer.Session c : to) {
                offer(s, f, c);
            }
            done(s, "Da chia se " + f.title + " cho " + to.size() + " ban");
        }
    }

    void invite(OlaServer.Session s, OlaServer.Request r) throws Exception {
        List<OlaServer.Session> to = contactsOnline(s);
        for (OlaServer.Session c : to) {
            c.send(new OlaServer.Packet(14).add(53, new byte[] {0}).add(7, s.user).add(8, r.text("text")));
        }
        done(s, "Da gui loi moi cho " + to.size() + " ban");
    }

    void report(OlaServer.Session s, OlaServer.Request r) throws Exception {
        String nick = nick(r);
        if (nick != null) {
            reports.computeIfAbsent(nick, k -> ConcurrentHashMap.newKeySet()).add(s.user);
            done(s, "Da bao cao " + nick + " (" + reports.get(nick).size() + ")");
            return;
        }
        StoredFile f = named(s, r);
        if (f != null) {
            f.reports.add(s.user);
            done(s, "Da bao cao " + f.title + " (" + f.reports.size() + ")");
        }
    }

    void reportMedia(OlaServer.Session s, OlaServer.Request r) throws Exception {
        report(s, r);
    }

    void mute(OlaServer.Session s, OlaServer.Request r) throws Exception {
        String nick = nick(r);
        if (nick != null) {
            Set<String> mine = muted.computeIfAbsent(s.user, k -> ConcurrentHashMap.newKeySet());
            boolean on = mine.add(nick);
            if (!on) {
                mine.remove(nick);
            }
            done(s, (on ? "Da chan " : "Da bo chan ") + nick);
            return;
        }
        StoredFile f = named(s, r);
        if (f != null) {
            muted.computeIfAbsent(s.user, k -> ConcurrentHashMap.newKeySet()).add(f.owner);
            done(s, "Khong nhan file cua " + f.owner + " nua");
        }
    }

    void deleteFile(OlaServer.Session s, OlaServer.Request r) throws Exception {
        StoredFile f = named(s, r);
        if (f != null && !s.user.equals(f.owner)) {
            s.send(OlaServer.error(8)); // not the user's own file
        } else if (f != null) {
            files.remove(f.title);
            done(s, "Da xoa " + f.title);
            album(s);
        }
    }

    void remove(OlaServer.Session s, OlaServer.Request r) throws Exception {
        deleteFile(s, r);
    }

    void likeMedia(OlaServer.Session s, OlaServer.Request r) throws Exception {
        vote(s, r, true);
    }

    void dislikeMedia(OlaServer.Session s, OlaServer.Request r) throws Exception {
        vote(s, r, false);
    }

    private void vote(OlaServer.Session s, OlaServer.Request r, boolean like) throws Exception {
        StoredFile f = named(s, r);
        if (f != null) {
            (like ? f.likes : f.dislikes).add(s.user);
            (like ? f.dislikes : f.likes).remove(s.user);
            done(s, f.title + ": " + f.likes.size() + " thich, " + f.dislikes.size() + " khong thich");
        }
    }

    void mediaComment(OlaServer.Session s, OlaServer.Request r) throws Exception {
        StoredFile f = named(s, r);
        OlaServer.Session owner = f != null ? server.sessionOf(f.owner) : null;
        if (owner != null && r.text("text") != null) {
            owner.send(new OlaServer.Packet(14).add(53, new byte[] {0}).add(7, s.user).add(8, f.title + ": " + r.text("text")));
        }
    }

    void onLogin(OlaServer.Session s) throws Exception {
        album(s);
    }

    void onLogout(OlaServer.Session s) {
        uploads.remove(s);
        downloads.remove(s);
        avatars.remove(s);
    }

    /** the user's own files (23) */
    void album(OlaServer.Session s) throws Exception {
        List<StoredFile> own = new ArrayList<>();
        for (StoredFile f : files.values()) {
            if (f.owner != null && f.owner.equals(s.user)) {
                own.add(f);
            }
        }
        OlaServer.Packet p = new OlaServer.Packet(23).add(200, 0L);
        for (StoredFile f : own) {
            p.add(7, f.id).add(24, f.title).add(15, f.time).add(9, f.time).add(37, u32(f.data.length));
        }
        s.send(p);
    }

    private static void sendChunk(OlaServer.Session s, StoredFile f, int index, int type) throws Exception {
        int total = Math.max(1, (f.data.length + CHUNK - 1) / CHUNK);
        if (index < 0 || index >= total) {
            return;
        }
        OlaServer.Packet p = new OlaServer.Packet(type).add(214, u16(index));
        if (index == 0) {
            p.add(213, u16(total)).add(37, u32(f.data.length)).add(24, f.title).add(7, f.owner);
        }
        s.send(p.add(23, Arrays.copyOfRange(f.data, index * CHUNK, Math.min(f.data.length, (index + 1) * CHUNK))));
    }

    private static byte[] u16(int n) {
        return new byte[] {(byte) (n >>> 8), (byte) n};
    }

    private static byte[] u32(int n) {
        return new byte[] {(byte) (n >>> 24), (byte) (n >>> 16), (byte) (n >>> 8), (byte) n};
    }
}
