package stubs;

// Part of the stand-in Ola server (not OlaME code): the friend finder's rooms (OlaME's MenuScreen). A few rooms are
// kept with the users in each; a user is in one room at a time.
//   the portal's page "rooms" (OlaPortal) -> 81 {per room 100 id, 101 title, 104 subtitle}
//   delete {id}          (fire on a room: enter it) -> 85 {100 id, per member 7 name, 22 name, 13 status text} to the user;
//                        84 {100 id, 7 name, 13 status text, 53 [0]} to the others in it (the room left before: as unsubscribe)
//   unsubscribe {id}     (fire on the open room), closeSession {userId: the id} (leave the screen) and closeDirect {id}
//                        (close the room's chat) -> 86 {7 name, 100 id} to the others in it
//   directMessage {accountId: the room's id, text} -> 87 {100 id, 7 sender, 8 text, 53 [0]} to the others in it
//   a user who logs out leaves their room

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

final class OlaRooms {
    /** a room: its title, subtitle and the users in it */
    static final class Room {
        final String title;
        final String subtitle;
        final Set<String> members = new LinkedHashSet<>();

        Room(String title, String subtitle) {
            this.title = title;
            this.subtitle = subtitle;
        }
    }

    private final OlaServer server;
    /** id -> room; the ids are stamps of the server's start, apart from the conference rooms' (OlaChat) 1, 2, ... */
    final Map<Long, Room> rooms = new LinkedHashMap<>();

    OlaRooms(OlaServer server) {
        this.server = server;
        long start = System.currentTimeMillis();
        rooms.put(start, new Room("Ha Noi", "Ket ban Ha Noi"));
        rooms.put(start + 1, new Room("Sai Gon", "Ket ban Sai Gon"));
        rooms.put(start + 2, new Room("Da Nang", "Ket ban mien Trung"));
    }

    /** the rooms list (81), sent when the user opens the portal's page "rooms" */
    void list(OlaServer.Session s) throws IOException {
        OlaServer.Packet p = new OlaServer.Packet(81);
        for (Map.Entry<Long, Room> e : rooms.entrySet()) {
            p.add(100, e.getKey()).add(101, e.getValue().title).add(104, e.getValue().subtitle);
        }
        s.send(p);
    }

    void delete(OlaServer.Session s, OlaServer.Request r) throws IOException {
        long id = r.number("id");
        Room room = rooms.get(id);
        if (room == null) {
            return;
        }
        synchronized (this) {
            leave(s.user, -1);
            OlaServer.Packet members = new OlaServer.Packet(85).add(100, id);
            toOthers(id, s.user, new OlaServer.Packet(84).add(100, id).add(7, s.user).add(13, status(s.user)).add(53, new byte[] {0}));
            room.members.add(s.user);
            for (String m : room.members) {
                members.add(7, m).add(22, m).add(13, status(m));
            }
            s.send(members);
        }
    }

    void unsubscribe(OlaServer.Session s, OlaServer.Request r) throws IOException {
        left(s.user, r.number("id"));
    }

    void closeSession(OlaServer.Session s, OlaServer.Request r) throws IOException {
        try {
            left(s.user, Long.parseLong(r.text("userId")));
        } catch (NumberFormatException e) {
            // not a room
        }
    }

    /** closing the room's chat (closeSession of the room's id) leaves it too */
    void closeDirect(OlaServer.Session s, OlaServer.Request r) throws IOException {
        left(s.user, r.number("id"));
    }

    void directMessage(OlaServer.Session s, OlaServer.Request r) throws IOException {
        long id = r.number("accountId");
        Room room = rooms.get(id);
        if (room != null && room.members.contains(s.user)) {
            toOthers(id, s.user, new OlaServer.Packet(87).add(100, id).add(7, s.user).add(8, r.text("text") == null ? "" : r.text("text")).add(53, new byte[] {0}));
        }
    }

    void onLogout(OlaServer.Session s) throws IOException {
        left(s.user, -1);
    }

    private synchronized void left(String user, long id) throws IOException {
        leave(user, id);
    }

    /** the user leaves that room (-1: any room they are in) */
    private void leave(String user, long id) throws IOException {
        for (Map.Entry<Long, Room> e : rooms.entrySet()) {
            if ((id == -1 || e.getKey() == id) && e.getValue().members.remove(user)) {
                toOthers(e.getKey(), user, new OlaServer.Packet(86).add(7, user).add(100, e.getKey()));
            }
        }
    }

    private String status(String user) {
        OlaPortal portal = server.part(OlaPortal.class);
        return portal == null ? "" : portal.statuses.getOrDefault(user, "");
    }

    private void toOthers(long id, String except, OlaServer.Packet p) throws IOException {
        for (String m : rooms.get(id).members) {
            OlaServer.Session peer = server.sessionOf(m);
            if (peer != null && !m.equals(except)) {
                peer.send(p);
            }
        }
    }
}
