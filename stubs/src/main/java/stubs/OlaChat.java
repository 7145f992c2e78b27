package stubs;

// Part of the stand-in Ola server (not OlaME code): 1:1 messages, offline messages, history and conference rooms.
//   message {to..., text}        -> 14 {7 sender, 8 text, 53 [0]} to each addressee logged in; kept for a logged-out one
//                                   (6 {53 [0], then per message 7 sender, 8 text, 9 time} at their next login, then
//                                   71 {19 their count});
//                                   0 {0 [37], 7 addressee} when no such account; dropped when the addressee blocked the sender (OlaMedia)
//   join {channel}               -> 103 {7 name, 66 [0|2], then per message 67 sender, 8 text, 9 time, 24 ""}: the history between
//                                   the user and a contact, or of a '#channel' (66 [2]: nothing kept)
//   invitePlayers {names, text}  -> a room: 31 {7 text, 8 room name, 25 id} to the inviter,
//                                   27 {7 inviter, 25 id} to each invitee logged in
//   groupInvite {name, room}     -> the same with the one name
//   acceptInvite / declineInvite {confId} (the answer to 27) -> 29 / 28 {7 name, 25 id} to the members;
//                                   an accepting user gets 31
//   conferenceMessage {confId, text} -> 87 {100 id, 7 sender, 8 text} to the other members
//   closeConference {confId}     -> 30 {7 name, 25 id} to the others (the leaver has closed the room's chat already;
//                                   no 26 "you left": OlaME answers it by closing its "olaList" tab, the buddy list here)
//   leave {name}                 -> the same for each room of that name
//   startGame {key} (a buddy-list row's "Hoi thoai nhom") -> a room as invitePlayers, named key, with the contacts of the
//                                   user's group of that name, or with the user of that name; 0 {0 [4]} for neither
//   addToChat {token, names} (the list's ticked contacts, "Moi vao chat") -> the names are invited (27) into the room whose
//                                   id the token is; else (a 1:1 chat: the token is its contact) a room as invitePlayers with
//                                   that contact and the names
//   notice {name} (the chat's "Nhac") -> a nudge: the buzz 14 {53 [0], 7 sender, 8 "ola"} to the user; kept while they are
//                                   logged out, it is that buzz at their login (after the 6 of the other kept messages);
//                                   46 {7 name} (sent) to the sender, 0 {0 [4]} for no such user

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

final class OlaChat {
    /** one message as kept: sender, addressee (a user or a '#channel'), text, time */
    static final class Kept {
        final String from;
        final String to;
        final String text;
        final long time;

        Kept(String from, String to, String text, long time) {
            this.from = from;
            this.to = to;
            this.text = text;
            this.time = time;
        }
    }

    /** a conference room: its name and members; invited users until they answer */
    static final class Room {
        final String name;
        final Set<String> members = new LinkedHashSet<>();
        final Set<String> invited = new LinkedHashSet<>();

        Room(String name) {
            this.name = name;
        }
    }

    private final OlaServer server;
    final List<Kept> history = new ArrayList<>();
    final Map<String, List<Kept>> offline = new ConcurrentHashMap<>();
    final Map<Long, Room> rooms = new ConcurrentHashMap<>();
    private final AtomicLong nextRoom = new AtomicLong(1);

    OlaChat(OlaServer server) {
        this.server = server;
    }

    void message(OlaServer.Session s, OlaServer.Request r) throws IOException {
        String text = r.text("text") == null ? "" : r.text("text");
        OlaMedia media = server.part(OlaMedia.class);
        for (int i = 0; i < r.names.size(); i++) {
            if (!r.names.get(i).equals("to")) {
                continue;
            }
            String to = new String(r.values.get(i), java.nio.charset.StandardCharsets.UTF_8).toLowerCase();
            if (!to.startsWith("#") && !server.accounts.containsKey(to)) {
                s.send(new OlaServer.Packet(0).add(0, new byte[] {37}).add(7, to));
                continue;
            }
            if (media != null && media.muted(to, s.user)) {
                continue; // the addressee blocked the sender
            }
            Kept m = new Kept(s.user, to, text, System.currentTimeMillis());
            synchronized (history) {
                history.add(m);
            }
            OlaServer.Session peer = server.sessionOf(to);
            if (peer != null) {
                peer.send(new OlaServer.Packet(14).add(53, new byte[] {0}).add(7, s.user).add(8, text));
            } else if (!to.startsWith("#")) {
                offline.computeIfAbsent(to, k -> new ArrayList<>()).add(m);
            }
        }
    }

    void onLogin(OlaServer.Session s) throws IOException {
        List<Kept> kept = offline.remove(s.user);
        if (kept == null || kept.isEmpty()) {
            return;
        }
        OlaServer.Packet p = new OlaServer.Packet(6).add(53, new byte[] {0});
        List<Kept> nudges = new ArrayList<>();
        for (Kept m : kept) {
            if (m.text.equalsIgnoreCase("ola")) { // a nudge: the phone buzzes on a live 14 only
                nudges.add(m);
            } else {
                p.add(7, m.from).add(8, m.text).add(9, m.time);
            }
        }
        if (nudges.size() < kept.size()) {
            s.send(p);
            s.send(new OlaServer.Packet(71).add(19, OlaLists.int4(kept.size() - nudges.size()))); // their count: "Ban co N tin nhan moi"
        }
        for (Kept m : nudges) {
            s.send(new OlaServer.Packet(14).add(53, new byte[] {0}).add(7, m.from).add(8, m.text));
        }
    }

    /** the history of a contact (between the two) or of a '#channel' */
    void join(OlaServer.Session s, OlaServer.Request r) throws IOException {
        String name = r.text("channel") == null ? "" : r.text("channel").toLowerCase();
        List<Kept> found = new ArrayList<>();
        synchronized (history) {
            for (Kept m : history) {
                if (name.startsWith("#") ? m.to.equals(name)
                        : m.from.equals(name) && m.to.equals(s.user) || m.from.equals(s.user) && m.to.equals(name)) {
                    found.add(m);
                }
            }
        }
        OlaServer.Packet p = new OlaServer.Packet(103).add(7, name).add(66, new byte[] {(byte) (found.isEmpty() ? 2 : 0)});
        for (Kept m : found) {
            p.add(67, m.from).add(8, m.text).add(9, m.time).add(24, "");
        }
        s.send(p);
    }

    void invitePlayers(OlaServer.Session s, OlaServer.Request r) throws IOException {
        long id = nextRoom.getAndIncrement();
        Room room = new Room(r.text("text") == null ? "room " + id : r.text("text"));
        room.members.add(s.user);
        for (int i = 0; i < r.names.size(); i++) {
            if (r.names.get(i).equals("names")) {
                room.invited.add(new String(r.values.get(i), java.nio.charset.StandardCharsets.UTF_8).toLowerCase());
            }
        }
        rooms.put(id, room);
        opened(s, id, room);
        for (String u : room.invited) {
            OlaServer.Session peer = server.sessionOf(u);
            if (peer != null) {
                peer.send(new OlaServer.Packet(27).add(53, new byte[] {0}).add(7, s.user).add(25, id));
            }
        }
    }

    /** groupInvite {name, room}: a new room of that name with one invitee */
    void groupInvite(OlaServer.Session s, OlaServer.Request r) throws IOException {
        invite(s, Arrays.asList(r.text("name") == null ? "" : r.text("name")), r.text("room") == null ? "" : r.text("room"));
    }

    void startGame(OlaServer.Session s, OlaServer.Request r) throws IOException {
        String key = r.text("key") == null ? "" : r.text("key");
        OlaContacts contacts = server.part(OlaContacts.class);
        List<String> group = contacts == null ? null : contacts.groupsOf(s.user).get(key);
        if (group == null && !server.accounts.containsKey(key.toLowerCase())) {
            s.send(new OlaServer.Packet(0).add(0, new byte[] {4}).add(7, key));
            return;
        }
        invite(s, group != null ? new ArrayList<>(group) : Arrays.asList(key), key);
    }

    void addToChat(OlaServer.Session s, OlaServer.Request r) throws IOException {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < r.names.size(); i++) {
            String name = new String(r.values.get(i), StandardCharsets.UTF_8).toLowerCase();
            if (r.names.get(i).equals("names") && server.accounts.containsKey(name) && !name.equals(s.user)) {
                names.add(name);
            }
        }
        String token = r.text("token") == null ? "" : r.text("token");
        Room room = token.matches("[0-9]+") ? rooms.get(Long.parseLong(token)) : null;
        if (room == null || !room.members.contains(s.user)) {
            if (server.accounts.containsKey(token.toLowerCase())) {
                names.add(0, token);
            }
            invite(s, names, null);
            return;
        }
        for (String u : names) {
            OlaServer.Session peer = server.sessionOf(u);
            if (!room.members.contains(u) && room.invited.add(u) && peer != null) {
                peer.send(new OlaServer.Packet(27).add(53, new byte[] {0}).add(7, s.user).add(25, Long.parseLong(token)));
            }
        }
    }

    /** a new room of the user with these invitees (invitePlayers), named name (null: a number) */
    private void invite(OlaServer.Session s, List<String> names, String name) throws IOException {
        OlaServer.Request q = new OlaServer.Request("invitePlayers");
        for (String u : names) {
            q.names.add("names");
            q.values.add(u.getBytes(StandardCharsets.UTF_8));
        }
        if (name != null) {
            q.names.add("text");
            q.values.add(name.getBytes(StandardCharsets.UTF_8));
        }
        invitePlayers(s, q);
    }

    void notice(OlaServer.Session s, OlaServer.Request r) throws IOException {
        String name = r.text("name") == null ? "" : r.text("name").toLowerCase();
        if (!server.accounts.containsKey(name)) {
            s.send(new OlaServer.Packet(0).add(0, new byte[] {4}).add(7, name));
            return;
        }
        message(s, name, "ola");
        s.send(new OlaServer.Packet(46).add(7, name));
    }

    /** a text from the user to another, as a message request brings it (relayed, or kept till that user logs in) */
    void message(OlaServer.Session s, String to, String text) throws IOException {
        OlaServer.Request m = new OlaServer.Request("message");
        m.names.add("to");
        m.values.add(to.getBytes(StandardCharsets.UTF_8));
        m.names.add("text");
        m.values.add(text.getBytes(StandardCharsets.UTF_8));
        message(s, m);
    }

    /** the room's tab opens (31) */
    private void opened(OlaServer.Session s, long id, Room room) throws IOException {
        s.send(new OlaServer.Packet(31).add(7, room.name).add(8, room.name).add(25, id));
    }

    void acceptInvite(OlaServer.Session s, OlaServer.Request r) throws IOException {
        answer(s, r.number("confId"), true);
    }

    void declineInvite(OlaServer.Session s, OlaServer.Request r) throws IOException {
        answer(s, r.number("confId"), false);
    }

    private void answer(OlaServer.Session s, long id, boolean accepted) throws IOException {
        Room room = rooms.get(id);
        if (room == null || !room.invited.remove(s.user)) {
            return;
        }
        toMembers(room, null, new OlaServer.Packet(accepted ? 29 : 28).add(7, s.user).add(25, id));
        if (accepted) {
            room.members.add(s.user);
            opened(s, id, room);
        }
    }

    void conferenceMessage(OlaServer.Session s, OlaServer.Request r) throws IOException {
        long id = r.number("confId");
        Room room = rooms.get(id);
        if (room != null && room.members.contains(s.user)) {
            toMembers(room, s.user, new OlaServer.Packet(87).add(100, id).add(7, s.user).add(8, r.text("text") == null ? "" : r.text("text")));
        }
    }

    void closeConference(OlaServer.Session s, OlaServer.Request r) throws IOException {
        left(s, r.number("confId"));
    }

    /** leave {name}: the user leaves the rooms of that name */
    void leave(OlaServer.Session s, OlaServer.Request r) throws IOException {
        for (Map.Entry<Long, Room> e : rooms.entrySet()) {
            if (e.getValue().name.equalsIgnoreCase(r.text("name") == null ? "" : r.text("name"))) {
                left(s, e.getKey());
            }
        }
    }

    private void left(OlaServer.Session s, long id) throws IOException {
        Room room = rooms.get(id);
        if (room == null || !room.members.remove(s.user)) {
            return;
        }
        toMembers(room, null, new OlaServer.Packet(30).add(7, s.user).add(25, id));
        if (room.members.isEmpty()) {
            rooms.remove(id);
        }
    }

    /** a dropped user leaves their rooms */
    void onLogout(OlaServer.Session s) throws IOException {
        for (Map.Entry<Long, Room> e : rooms.entrySet()) {
            if (e.getValue().members.remove(s.user)) {
                toMembers(e.getValue(), null, new OlaServer.Packet(30).add(7, s.user).add(25, e.getKey()));
            }
        }
    }

    private void toMembers(Room room, String except, OlaServer.Packet p) throws IOException {
        for (String m : room.members) {
            OlaServer.Session peer = server.sessionOf(m);
            if (peer != null && !m.equals(except)) {
                peer.send(p);
            }
        }
    }
}
