package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.net.Socket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.mg.ola.me.main.OlaMEMIDlet;

import stubs.OlaServer;

// Jobs 14 and 15 against the stand-in Ola server: the phone is "an", "binh" a plain protocol client with a board
// model of its own. In this order: a gomoku game to five in a row (both boards show it) and a rematch, a chess game (moves both
// ways, the opponent's move turned to this side's view) to binh's resignation and saved, a declined invitation; the egg game
// scored and the score after a restart; then the board rules (five in a row in each direction at the edges, an
// occupied cell refused); binh's rematch and answer while an's chat with him is closed; a held digit moving the board's cursor once, a tap on the egg row's right edge, a board view
// ticking before its board is set.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest {
    static OlaServer server;
    static ChatTest.Peer binh;

    @BeforeClass
    public static void start() throws Exception {
        // Port 0 lets the server take any free port; port() reports the one it got.
        server = new OlaServer(0).start();
        ChatTest.server = server;
        // Both accounts are registered on a socket of their own, and both answers are read before
        // anyone logs in.
        try (Socket s = new Socket("127.0.0.1", server.port())) {
            for (String id : new String[] {"an", "binh"}) {
                s.getOutputStream().write(AppController.encode(new Request("register").put("user", id).put("password", "secret1")));
            }
            PacketReader in = new PacketReader(s.getInputStream());
            assertEquals(12, in.read().type);
            assertEquals(12, in.read().type);
        }
        binh = new ChatTest.Peer("binh");
        Phone.startAtLogin(server.port());
        OlaSessionTest.logIn("an", "secret1");
        OlaSessionTest.until("logged in", 10, () -> Ui.gameBox != null);
        // The message creates binh's chat, so there is a chat screen for the game actions to use.
        binh.send(new Request("message").put("to", new String[] {"an"}).put("text", "choi co khong?"));
        OlaSessionTest.until("binh's chat", 10, () -> Ui.chats.findChat("binh", (short) 0) != null);
        Ui.chats.openChat(Ui.chats.findChat("binh", (short) 0).contact, true);
    }

    @AfterClass
    public static void stop() throws Exception {
        server.close();
    }

    // the next game packet binh gets: {kind, sub-code, s16...}
    static int[] game() throws Exception {
        // Layout: byte 0 is the kind, byte 1 the sub-code, then big-endian 16-bit values; {2, 9,
        // 0, 21, 0, 22} gives {2, 9, 21, 22}.
        byte[] b = binh.next(109).getBytes((short) 209);
        // An odd trailing byte is dropped by the integer division: 7 bytes give 2 + 5 / 2 = 4
        // values.
        int[] v = new int[2 + (b.length - 2) / 2];
        v[0] = b[0];
        v[1] = b[1];
        for (int i = 2; i < v.length; i++) {
            // The cast to short keeps the sign, so bytes FF FF read as -1.
            v[i] = (short) ((b[2 * i - 2] & 0xFF) << 8 | (b[2 * i - 1] & 0xFF));
        }
        return v;
    }

    static Board board() {
        return Ui.chatScreen.getSession().menuHolder.getController();
    }

    static void key(int code) {
        Ui.chatScreen.getSession().menuHolder.dispatchKey(code);
    }

    // an invites binh to gomoku ("Games" -> "Caro") and binh accepts
    static void gomoku() throws Exception {
        new AcceptTradeTwo(Ui.chatScreen).run();
        assertArrayEquals(new int[] {2, 1}, game());
        binh.send(new Request("acceptTrade").put("id", "an").put("answer", 2));
        assertArrayEquals(new int[] {2, 6}, game());
    }

    @Test
    public void a_gomokuToFiveInARow() throws Exception {
        gomoku();
        // Keys move nothing unless it is an's turn and the board has focus.
        OlaSessionTest.until("an's move", 10, () -> board().isMyTurn() && board().isFocused());

        GomokuBoard mine = new GomokuBoard(); // binh's board
        for (int i = 0; i < 5; i++) {
            if (i > 0) {
                // Binh's last stone is at (22, 20 + i); up and right from there is (21, 21 + i),
                // next to an's row.
                key('3'); // the cursor is on binh's last stone: up and right
            }
            key('5');
            int[] m = game();
            assertArrayEquals(new int[] {2, 9, 21, 21 + i}, m);
            // Binh's own board gets an's move, so it sees the five in a row itself (opponentWon).
            mine.applyMoves(null, new int[] {m[2], m[3]});
            // No answer after the fifth stone, because that stone ends the game.
            if (i < 4) {
                int[] cell = {22, 21 + i};
                assertTrue(mine.placeStone(new int[] {2}, cell));
                binh.send(new Request("move").put("player", "an").put("kind", 2).put("to", cell));
                // The wait covers both the stone and the turn; a key sent before the turn comes
                // back would be ignored.
                OlaSessionTest.until("binh's stone", 10, () -> board().cells[cell[0]][cell[1]][0] == 1 && board().isMyTurn());
            }
        }
        assertTrue(board().playerWon);
        assertTrue(mine.opponentWon);
        assertArrayEquals(new int[] {2, 7}, game());
        OlaSessionTest.until("the game over on an's side", 10, () -> !board().running && !board().isActive());

        new RematchAction(Ui.chatScreen).run(); // "Rematch"
        Ui.dismissPopup();
        assertArrayEquals(new int[] {2, 5}, game());
        binh.send(new Request("acceptTrade").put("id", "an").put("answer", 2));
        assertArrayEquals(new int[] {2, 6}, game());
        OlaSessionTest.until("a new board", 10, () -> board().running && board().cells[21][21][0] == 0);
        assertFalse("the loser moves first", board().isMyTurn());
    }

    @Test
    public void b_chessMovesBothWaysToResignation() throws Exception {
        // Under NAME_ASCENDING this runs after a_, so the gomoku game and binh's chat are already
        // there.
        Ui.chats.removeChat(Ui.chatScreen.currentContact); // the chat closed ("Close chat"): accepting opens it again
        binh.send(new Request("acceptTrade").put("id", "an").put("answer", 1));
        OlaSessionTest.until("the invitation", 10, () -> String.valueOf(OlaSessionTest.dialog()).contains(Strings.getInstance().featureNames[1]));
        new InviteAnswerAction("binh", 1, true).run(); // "Start"
        assertArrayEquals(new int[] {1, 6}, game());
        OlaSessionTest.until("the chess board", 10, () -> Ui.chatScreen.getSession().menuHolder != null && board() instanceof ChessBoard && board().isActive());
        assertFalse(board().isMyTurn());

        binh.send(new Request("move").put("player", "an").put("kind", 1).put("from", new int[] {6, 3}).put("to", new int[] {4, 3}));
        // Binh's move from (6, 3) to (4, 3) shows turned half round: row 7 - 6 = 1 and column 7 -
        // 3 = 4 empty, the pawn at [3][4].
        OlaSessionTest.until("binh's pawn", 10, () -> board().cells[3][4][0] == 1);
        assertEquals(0, board().cells[1][4][0]);
        assertEquals(ChessBoard.PAWN, board().cells[3][4][1]);

        key('5'); // the pawn in front of the king (the cursor starts there)
        key('2');
        key('2');
        key('5');
        // An's move goes out in an's own coordinates, from (6, 4) to (4, 4), and cells[4][4] holds
        // an's stone (2).
        assertArrayEquals(new int[] {1, 8, 6, 4, 4, 4}, game());
        assertEquals(2, board().cells[4][4][0]);

        binh.send(new Request("endGame").put("id", "an").put("provider", 1)); // resigns
        OlaSessionTest.until("the game over", 10, () -> !board().running);

        new SaveChatGameAction(Ui.chatScreen).run(); // "Tools" -> "Save": the server keeps it
        OlaSessionTest.until("saved", 10, () -> String.valueOf(OlaSessionTest.dialog()).contains(Strings.getInstance().doneMessage));
        Ui.dismissPopup();
    }

    @Test
    public void c_declinedInvitation() throws Exception {
        Ui.chatScreen.cancelInvite();
        binh.send(new Request("acceptTrade").put("id", "an").put("answer", 2));
        OlaSessionTest.until("the invitation", 10, () -> String.valueOf(OlaSessionTest.dialog()).contains(Strings.getInstance().featureNames[2]));
        new InviteAnswerAction("binh", 2, false).run(); // "Decline"
        assertArrayEquals(new int[] {2, 4}, game());

        new AcceptTradeOne(Ui.chatScreen).run(); // and the other way: binh declines; an stays logged in, the board goes
        assertArrayEquals(new int[] {1, 1}, game());
        binh.send(new Request("endGame").put("id", "an"));
        OlaSessionTest.until("binh's answer", 10, () -> String.valueOf(OlaSessionTest.dialog()).contains(Strings.getInstance().declinedText));
        new InviteDeclinedOkAction(null, "binh").run(); // "OK"
        // A declined answer must not log an out, and it clears the board and the chat's wait.
        assertFalse(Ui.getCurrentScreen() == Ui.loginScreen);
        assertEquals(null, Ui.chatScreen.getSession().menuHolder);
        assertFalse("no wait left in the chat", Ui.chatScreen.isSuspended());
    }

    @Test
    public void d_eggScoreSurvivesRestart() throws Exception {
        GameBoxScreen box = Ui.gameBox;
        int eggs = Ui.eggCount;
        assertTrue(eggs > 0);
        // Restarting resets the game, so the next HatchAction shows the introduction first.
        GameBoxScreen.restartGame(box);
        new HatchAction(box).run(); // the first time: the introduction
        Ui.dismissPopup();
        new HatchAction(box).run(); // pecks the egg
        box.setPlayer("10 trung Ola", "e"); // the prize this time
        // Ticks until the prize dialog shows, at most 40 of them.
        for (int i = 0; i < 40 && OlaSessionTest.dialog() == null; i++) {
            box.onTick();
        }
        assertNotNull(OlaSessionTest.dialog());
        new ClaimAction(box).run();
        // The peck costs one egg and the prize adds 10, so five eggs become 14.
        assertEquals(eggs - 1 + 10, Ui.eggCount);

        Ui.eggCount = 0; // forgotten in memory: the next start reads the record store
        OlaMEMIDlet.showStartScreen();
        assertEquals(eggs - 1 + 10, Ui.eggCount);
    }

    @Test
    public void e_fiveInARowInEachDirectionAtTheEdges() {
        // Direction 0 runs from (0, 35) to (0, 39), 1 from (35, 39) to (39, 39), 2 from (35, 35)
        // to (39, 39) and 3 from (0, 4) to (4, 0), so each line touches index 0 or 39.
        int[][] starts = {{0, 35}, {35, 39}, {35, 35}, {0, 4}}; // each line ends on an edge
        int[][] steps = {{0, 1}, {1, 0}, {1, 1}, {1, -1}};
        for (int d = 0; d < 4; d++) {
            GomokuBoard b = new GomokuBoard();
            for (int i = 0; i < 5; i++) {
                // The game must not be won before the fifth stone.
                assertFalse(b.playerWon);
                assertTrue(b.placeStone(new int[] {2}, new int[] {starts[d][0] + i * steps[d][0], starts[d][1] + i * steps[d][1]}));
            }
            assertTrue("direction " + d, b.playerWon);
        }
    }

    @Test
    public void f_occupiedCellRefused() {
        GomokuBoard b = new GomokuBoard();
        // applyMoves places an opponent stone (1), and placeStone must leave it where it is.
        b.applyMoves(null, new int[] {3, 3});
        assertFalse(b.placeStone(new int[] {2}, new int[] {3, 3}));
        assertEquals(1, b.cells[3][3][0]);
    }

    // binh's chat closed: his rematch comes as a new invitation; his answer to an's invitation, after an closed the chat, is shown
    @Test
    public void fa_aRematchAndADeclineForAClosedChat() throws Exception {
        // The name fa_ sorts after f_ and before g_, which is why g_ has to reopen the chat.
        Ui.chats.removeChat(Ui.chatScreen.currentContact);
        binh.send(new Request("reportGame").put("id", "an"));
        OlaSessionTest.until("the invitation", 10, () -> String.valueOf(OlaSessionTest.dialog()).contains(Strings.getInstance().featureNames[1]));
        new InviteAnswerAction("binh", 1, false).run(); // "Decline"
        assertArrayEquals(new int[] {1, 4}, game());

        // AcceptTradeOne works on Ui.chatScreen, so binh's chat is opened again first.
        Ui.chats.openChat(Ui.chats.findChat("binh", (short) 0).contact, true); // the invitation's line opened the chat
        new AcceptTradeOne(Ui.chatScreen).run();
        assertArrayEquals(new int[] {1, 1}, game());
        Ui.chats.removeChat(Ui.chatScreen.currentContact);
        binh.send(new Request("endGame").put("id", "an"));
        OlaSessionTest.until("binh's answer", 10, () -> String.valueOf(OlaSessionTest.dialog()).contains(Strings.getInstance().declinedText));
    }

    @Test
    public void g_aHeldDigitMovesTheCursorOnce() throws Exception {
        binh.send(new Request("message").put("to", new String[] {"an"}).put("text", "choi tiep?")); // fa_ closed the chat: a line opens it
        OlaSessionTest.until("binh's chat", 10, () -> Ui.chats.findChat("binh", (short) 0) != null);
        Ui.chats.openChat(Ui.chats.findChat("binh", (short) 0).contact, true);
        gomoku();
        OlaSessionTest.until("the board", 10, () -> board().isActive() && board().isFocused());
        int column = board().cursor[1];
        // A repeated key comes through as a release; the column must go up by exactly one.
        Ui.chatScreen.keyReleased('6'); // the key's auto-repeat (UiCanvas.keyRepeated)
        assertEquals(column + 1, board().cursor[1]);
    }

    @Test
    public void h_aTapOnTheEggRowsRightEdgeLeavesAnEggSelected() {
        GameBoxScreen box = Ui.gameBox;
        int columns = GameBoxScreen.getEggs(box).length;
        // The egg row is columns * 32 px wide and centred; with width 240 and 5 eggs, x = (240 -
        // 160) / 2 + 160 = 200, just past the last egg.
        box.handlePointer((box.width - (columns << 5)) / 2 + (columns << 5), (box.height - 30) / 2);
        assertTrue(GameBoxScreen.getSelectedIndex(box) < columns);
    }

    @Test
    public void i_aBoardViewTicksBeforeItHasABoard() {
        // With no board set, tick() must not throw.
        new GameBoardPainter(0, 0, 100, 100).tick();
    }
}
