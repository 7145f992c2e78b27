package stubs;

// Part of the stand-in Ola server (not OlaME code): the buddy lists. Each account's groups and contacts, its pending
// friend requests and its blocked users are kept in memory; a user counts as online while a session is logged in.
// A contact is shown online to me when it is logged in and has me in its own list too (it accepted). Packets (the types and tags PacketDispatcher reads):
//   the list, after login and on "folders" -> 9 {39 version, then per group 21 name, per contact 7 id, 22 alias, 12 state,
//                                                45 VIP icon, 13 status text, 62 flags}  (state 2 = online, 0 = offline)
//   presence to the online users who see me  -> 21 {53 [0], 7 id, 12 state}
//   addFriend     -> 17 {21 group, 53 [0]} when the group is new, then 15 {53 [0], 7, 22, 12, 45, 13, 21 group};
//                    the other user gets 104 {7 me, 8 ""} (now, or at the next login); errors 0 {0 [4]} no such user,
//                    0 {0 [17]} already in the list
//   acceptContact -> the asking user is put into my first group (15), both get each other's presence (21)
//   refuseContact -> the request is dropped
//   moveContact   -> the contact changes group (no answer; 0 {0 [18]} when the group does not exist)
//   removeContact -> the contact, or an empty group of that name, is dropped (0 {0 [8]} for a group that is not empty);
//                    the list (9) follows
//   search        -> 73 {62 [1] found / [0] not, 7 name}; openChat {user} (a picture's "Chat") the same
//   permissions   -> the contacts' notification flags (2 no sound, 4 no vibration, 8 no hints), kept and sent back as 62
//                    in the list

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class OlaContacts {
    static final String FIRST_GROUP = "Friends";
    private final OlaServer server;
    /** user -> group -> contacts, in order */
    final Map<String, Map<String, List<String>>> lists = new ConcurrentHashMap<>();
    /** user -> users who asked to add them */
    final Map<String, Set<String>> requests = new ConcurrentHashMap<>();
    /** user -> contact -> notification flags */
    final Map<String, Map<String, Integer>> flags = new ConcurrentHashMap<>();
    private int version;

    OlaContacts(OlaServer server) {
        this.server = server;
    }

    /** the groups of a user (a new list has one empty group) */
    synchronized Map<String, List<String>> groupsOf(String user) {
        return lists.computeIfAbsent(user, u -> {
            Map<String, List<String>> m = new LinkedHashMap<>();
            m.put(FIRST_GROUP, new ArrayList<>());
            return m;
        });
    }

    private String groupHolding(String user, String contact) {
        for (Map.Entry<String, List<String>> g : groupsOf(user).entrySet()) {
            if (g.getValue().contains(contact)) {
                return g.getKey();
            }
        }
        return null;
    }

    /** 2 when the contact is logged in and has the viewer in its list, else 0 */
    int stateFor(String viewer, String contact) {
        return server.sessionOf(contact) != null && groupHolding(contact, viewer) != null ? 2 : 0;
    }

    /** the status text the user set (OlaPortal keeps it), or "" */
    private String statusOf(String user) {
        OlaPortal portal = server.part(OlaPortal.class);
        return portal == null ? "" : portal.statuses.getOrDefault(user, "");
    }

    /** 1 (the VIP icon) while the user's VIP time runs (OlaMoney keeps it), else 0 */
    private int vipOf(String user) {
        OlaMoney money = server.part(OlaMoney.class);
        return money != null && money.vipUntil.getOrDefault(user, 0L) > System.currentTimeMillis() ? 1 : 0;
    }

    private static byte[] b(int v) {
        return new byte[] {(byte) v};
    }

    private static byte[] int4(int v) {
        return new byte[] {(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v};
    }

    synchronized OlaServer.Packet list(String user) {
        OlaServer.Packet p = new OlaServer.Packet(9).add(39, int4(++version));
        for (Map.Entry<String, List<String>> g : groupsOf(user).entrySet()) {
            p.add(21, g.getKey());
            for (String c : g.getValue()) {
                p.add(7, c).add(22, c).add(12, b(stateFor(user, c))).add(45, b(vipOf(c))).add(13, statusOf(c))
                        .add(62, b(flags.getOrDefault(user, new ConcurrentHashMap<>()).getOrDefault(c, 0)));
            }
        }
        return p;
    }

    /** tells the online users who have `user` in their list its state as they see it */
    private void tellWatchers(String user) throws Exception {
        for (OlaServer.Session o : server.sessions) {
            if (o.user != null && !o.user.equals(user) && groupHolding(o.user, user) != null) {
                presence(o, user);
            }
        }
    }

    private void presence(OlaServer.Session to, String contact) throws Exception {
        to.send(new OlaServer.Packet(21).add(53, b(0)).add(7, contact).add(12, b(stateFor(to.user, contact))));
    }

    private static OlaServer.Packet error(int code, String name) {
        return new OlaServer.Packet(0).add(0, b(code)).add(7, name);
    }

    private OlaServer.Packet added(String contact, String group, String viewer) {
        return new OlaServer.Packet(15).add(53, b(0)).add(7, contact).add(22, contact).add(12, b(stateFor(viewer, contact)))
                .add(45, b(vipOf(contact))).add(13, statusOf(contact)).add(21, group);
    }

    void onLogin(OlaServer.Session s) throws Exception {
        s.send(list(s.user));
        for (String from : requests.getOrDefault(s.user, new LinkedHashSet<>())) {
            s.send(new OlaServer.Packet(104).add(7, from).add(8, ""));
        }
        tellWatchers(s.user);
    }

    void onLogout(OlaServer.Session s) throws Exception {
        String user = s.user;
        s.user = null; // counted offline from now on
        tellWatchers(user);
        s.user = user;
    }

    void folders(OlaServer.Session s, OlaServer.Request r) throws Exception {
        s.send(list(s.user));
    }

    void addFriend(OlaServer.Session s, OlaServer.Request r) throws Exception {
        String name = r.text("name") == null ? "" : r.text("name").trim().toLowerCase();
        String group = r.text("group") == null || r.text("group").trim().isEmpty() ? null : r.text("group").trim();
        if (!server.accounts.containsKey(name) || name.equals(s.user)) {
            s.send(error(4, name));
            return;
        }
        if (groupHolding(s.user, name) != null) {
            s.send(error(17, name));
            return;
        }
        Map<String, List<String>> groups = groupsOf(s.user);
        if (group == null) {
            group = groups.keySet().iterator().next();
        } else if (!groups.containsKey(group)) {
            groups.put(group, new ArrayList<>());
            s.send(new OlaServer.Packet(17).add(21, group).add(53, b(0)));
        }
        groups.get(group).add(name);
        s.send(added(name, group, s.user));
        if (groupHolding(name, s.user) == null) {
            requests.computeIfAbsent(name, u -> new LinkedHashSet<>()).add(s.user);
            OlaServer.Session other = server.sessionOf(name);
            if (other != null) {
                other.send(new OlaServer.Packet(104).add(7, s.user).add(8, ""));
            }
        } else {
            OlaServer.Session other = server.sessionOf(name);
            if (other != null) {
                presence(other, s.user);
            }
        }
    }

    void acceptContact(OlaServer.Session s, OlaServer.Request r) throws Exception {
        String name = r.text("name") == null ? "" : r.text("name").toLowerCase();
        Set<String> asked = requests.getOrDefault(s.user, new LinkedHashSet<>());
        if (!asked.remove(name)) {
            return;
        }
        if (groupHolding(s.user, name) == null) {
            Map.Entry<String, List<String>> first = groupsOf(s.user).entrySet().iterator().next();
            first.getValue().add(name);
            s.send(added(name, first.getKey(), s.user));
        }
        OlaServer.Session other = server.sessionOf(name);
        if (other != null) {
            presence(other, s.user);
        }
    }

    void refuseContact(OlaServer.Session s, OlaServer.Request r) {
        requests.getOrDefault(s.user, new LinkedHashSet<>()).remove(r.text("name") == null ? "" : r.text("name").toLowerCase());
    }

    void moveContact(OlaServer.Session s, OlaServer.Request r) throws Exception {
        String name = r.text("name");
        String group = r.text("group");
        Map<String, List<String>> groups = groupsOf(s.user);
        String from = groupHolding(s.user, name);
        if (group == null || !groups.containsKey(group)) {
            s.send(error(18, group == null ? "" : group));
        } else if (from != null) {
            groups.get(from).remove(name);
            groups.get(group).add(name);
        }
    }

    void removeContact(OlaServer.Session s, OlaServer.Request r) throws Exception {
        String name = r.text("name");
        Map<String, List<String>> groups = groupsOf(s.user);
        String from = groupHolding(s.user, name);
        if (from != null) {
            groups.get(from).remove(name);
            OlaServer.Session other = server.sessionOf(name);
            if (other != null) {
                presence(other, s.user); // it no longer sees me online
            }
        } else if (groups.containsKey(name)) {
            if (!groups.get(name).isEmpty()) {
                s.send(error(8, name));
            } else if (groups.size() > 1) {
                groups.remove(name);
            }
        }
        s.send(list(s.user));
    }

    /** a user's picture screen, "Chat" (openChat {user}): 73 as a search's; found, the phone opens the chat */
    void openChat(OlaServer.Session s, OlaServer.Request r) throws Exception {
        String name = r.text("user") == null ? "" : r.text("user").toLowerCase();
        s.send(new OlaServer.Packet(73).add(62, b(server.accounts.containsKey(name) ? 1 : 0)).add(7, name));
    }

    void search(OlaServer.Session s, OlaServer.Request r) throws Exception {
        String name = r.text("name") == null ? "" : r.text("name").trim().toLowerCase();
        s.send(new OlaServer.Packet(73).add(62, b(server.accounts.containsKey(name) ? 1 : 0)).add(7, name));
    }

    void permissions(OlaServer.Session s, OlaServer.Request r) {
        Map<String, Integer> mine = flags.computeIfAbsent(s.user, u -> new ConcurrentHashMap<>());
        for (int i = 0; i < r.names.size(); i++) {
            if (r.names.get(i).equals("names")) {
                mine.put(new String(r.values.get(i), java.nio.charset.StandardCharsets.UTF_8), (int) r.number("flags"));
            }
        }
    }
}
