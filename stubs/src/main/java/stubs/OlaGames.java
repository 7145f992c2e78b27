package stubs;

// Part of the stand-in Ola server (not OlaME code): chess and gomoku between two logged-in users, and the egg game's
// gift. Every game packet to a client is 109 {7 the other player, 209 [kind (1 chess, 2 gomoku), sub-code, s16...]}:
//   acceptTrade {id, answer = kind}: an invitation to id (sub-code 1 to id; 2 back when id is not logged in); when id
//       had invited this user to the same game it is the acceptance: the game starts (6 to both)
//   endGame {id}: cancels an own invitation (3 to id), declines one (4 to id) or ends the game under way (7 to id)
//   move {player, kind, from, to}: a move in the sender's view, relayed unless the sender made the last move (8 with from and
//       to, 9 with to only); gomoku moves on an occupied cell are refused, five in a row ends the game (7 to both)
//   reportGame {id}: a rematch of the last game with id (5 to id, answered like an invitation)
//   saveGame {id}: keeps the moves of the game with id for this user (saved games stay per user): 12 (done), or
//       0 {0 [8]} when the two have played no game
//   egg {player}: an egg given to a player: 46 {7 player}, or 0 {0 [4]} when there is no such user

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class OlaGames {
    /** a game between two users: a invited, a moves first */
    static final class Game {
        final String a;
        final String b;
        final int kind;
        /** each move: {from row, from col, to row, to col} (from -1 for gomoku) in the mover's view */
        final List<int[]> moves = new ArrayList<>();
        final int[][] cells = new int[40][40];
        String last;
        boolean over;

        Game(String a, String b, int kind) {
            this.a = a;
            this.b = b;
            this.kind = kind;
        }

        String other(String user) {
            return user.equals(a) ? b : a;
        }

        /** the first move is anyone's (the clients know who starts: the inviter, on a rematch the last loser), then in turn */
        boolean mayMove(String user) {
            return moves.isEmpty() || !user.equals(last);
        }
    }

    private final OlaServer server;
    /** "from>to" -> the kind of game offered */
    final Map<String, Integer> invites = new ConcurrentHashMap<>();
    /** "x|y" (sorted) -> the current or last game of the two */
    final Map<String, Game> games = new ConcurrentHashMap<>();
    /** user -> (opponent -> saved game) */
    final Map<String, Map<String, Game>> saved = new ConcurrentHashMap<>();

    OlaGames(OlaServer server) {
        this.server = server;
    }

    private static String pair(String x, String y) {
        return x.compareTo(y) < 0 ? x + "|" + y : y + "|" + x;
    }

    /** sends a game packet to user about from; false if user is not logged in */
    private boolean send(String user, String from, int kind, int sub, int... coords) throws IOException {
        OlaServer.Session to = server.sessionOf(user);
        if (to == null) {
            return false;
        }
        byte[] b = new byte[2 + 2 * coords.length];
        b[0] = (byte) kind;
        b[1] = (byte) sub;
        for (int i = 0; i < coords.length; i++) {
            b[2 + 2 * i] = (byte) (coords[i] >> 8);
            b[3 + 2 * i] = (byte) coords[i];
        }
        to.send(new OlaServer.Packet(109).add(7, from).add(209, b));
        return true;
    }

    private static String id(OlaServer.Request r, String name) {
        return r.text(name) == null ? "" : r.text(name).toLowerCase();
    }

    private static int[] ints(byte[] b) {
        if (b == null || b.length == 0) {
            return null;
        }
        int[] v = new int[b.length / 4];
        for (int i = 0; i < v.length; i++) {
            v[i] = (b[4 * i] & 0xFF) << 24 | (b[4 * i + 1] & 0xFF) << 16 | (b[4 * i + 2] & 0xFF) << 8 | (b[4 * i + 3] & 0xFF);
        }
        return v;
    }

    void acceptTrade(OlaServer.Session s, OlaServer.Request r) throws IOException {
        String to = id(r, "id");
        int kind = (int) r.number("answer");
        if (to.equals(s.user) || kind < 1 || kind > 2) {
            return;
        }
        Integer offered = invites.get(to + ">" + s.user);
        if (offered != null && offered == kind) {
            invites.remove(to + ">" + s.user);
            games.put(pair(to, s.user), new Game(to, s.user, kind));
            send(to, s.user, kind, 6);
            send(s.user, to, kind, 6);
            return;
        }
        invites.put(s.user + ">" + to, kind);
        if (!send(to, s.user, kind, 1)) {
            invites.remove(s.user + ">" + to);
            send(s.user, to, kind, 2);
        }
    }

    void endGame(OlaServer.Session s, OlaServer.Request r) throws IOException {
        String other = id(r, "id");
        Integer mine = invites.remove(s.user + ">" + other);
        Integer theirs = invites.remove(other + ">" + s.user);
        Game g = games.get(pair(s.user, other));
        if (mine != null) {
            send(other, s.user, mine, 3);
        } else if (theirs != null) {
            send(other, s.user, theirs, 4);
        } else if (g != null && !g.over) {
            g.over = true;
            send(other, s.user, g.kind, 7);
        }
    }

    void reportGame(OlaServer.Session s, OlaServer.Request r) throws IOException {
        String other = id(r, "id");
        Game g = games.get(pair(s.user, other));
        if (g == null || !g.over) {
            return;
        }
        invites.put(s.user + ">" + other, g.kind);
        if (!send(other, s.user, g.kind, 5)) {
            invites.remove(s.user + ">" + other);
            send(s.user, other, g.kind, 2);
        }
    }

    void move(OlaServer.Session s, OlaServer.Request r) throws IOException {
        String other = id(r, "player");
        Game g = games.get(pair(s.user, other));
        int[] from = ints(r.bytes("from"));
        int[] to = ints(r.bytes("to"));
        if (g == null || g.over || !g.mayMove(s.user) || to == null || to.length < 2) {
            return;
        }
        if (g.kind == 2) {
            if (to[0] < 0 || to[0] >= 40 || to[1] < 0 || to[1] >= 40 || g.cells[to[0]][to[1]] != 0) {
                return;
            }
            g.cells[to[0]][to[1]] = s.user.equals(g.a) ? 1 : 2;
            g.moves.add(new int[] {-1, -1, to[0], to[1]});
            g.last = s.user;
            send(other, s.user, 2, 9, to[0], to[1]);
            if (fiveInRow(g.cells, to[0], to[1])) {
                g.over = true;
                send(other, s.user, 2, 7);
                send(s.user, other, 2, 7);
            }
        } else if (from != null && from.length >= 2) {
            g.moves.add(new int[] {from[0], from[1], to[0], to[1]});
            g.last = s.user;
            send(other, s.user, 1, 8, from[0], from[1], to[0], to[1]);
        }
    }

    /** five or more stones of the one at (row, col) in a line through it */
    static boolean fiveInRow(int[][] cells, int row, int col) {
        int who = cells[row][col];
        int[][] directions = {{0, 1}, {1, 0}, {1, 1}, {1, -1}};
        for (int[] d : directions) {
            int n = 1;
            for (int sign = -1; sign <= 1; sign += 2) {
                int r = row + sign * d[0];
                int c = col + sign * d[1];
                while (r >= 0 && r < cells.length && c >= 0 && c < cells[r].length && cells[r][c] == who) {
                    n++;
                    r += sign * d[0];
                    c += sign * d[1];
                }
            }
            if (n >= 5) {
                return true;
            }
        }
        return false;
    }

    void saveGame(OlaServer.Session s, OlaServer.Request r) throws IOException {
        String other = id(r, "id");
        Game g = games.get(pair(s.user, other));
        if (g != null) {
            saved.computeIfAbsent(s.user, k -> new ConcurrentHashMap<>()).put(other, g);
            s.send(new OlaServer.Packet(12));
        } else {
            s.send(OlaServer.error(8));
        }
    }

    void egg(OlaServer.Session s, OlaServer.Request r) throws IOException {
        String player = id(r, "player");
        if (server.accounts.containsKey(player)) {
            s.send(new OlaServer.Packet(46).add(7, player));
        } else {
            s.send(OlaServer.error(4));
        }
    }

    /** invitations of a user who leaves are closed; a game under way ends for the other player */
    void onLogout(OlaServer.Session s) throws IOException {
        String user = s.user;
        for (String k : new ArrayList<>(invites.keySet())) {
            String[] ft = k.split(">");
            if (ft[0].equals(user)) {
                send(ft[1], user, invites.remove(k), 3);
            } else if (ft[1].equals(user)) {
                invites.remove(k);
            }
        }
        for (Game g : games.values()) {
            if (!g.over && (g.a.equals(user) || g.b.equals(user))) {
                g.over = true;
                send(g.other(user), user, g.kind, 7);
            }
        }
    }
}
