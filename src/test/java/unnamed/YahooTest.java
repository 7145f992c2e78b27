package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.YmsgServer;

// Job 23: the Yahoo! Messenger account against the YMSG stand-in (stubs.YmsgServer), then the rules it rests on:
// the YMSG framing, the list assembly (241 parts + 18, presence that came before merged in), the wrong password.
public class YahooTest {
    private static YmsgServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = new YmsgServer(0).start();
        // The account is the name, then the password, then friends. carol has no account, so she
        // can only show as offline (status 0).
        server.addAccount("alice alice123 Friends=bob,carol");
        server.addAccount("bob bob123 Friends=alice");
        Phone.start("Yahoo-Server: socket://127.0.0.1:" + server.port());
        Ui.getMainScreen(); // the main tabs, as after the Ola sign-in
    }

    @AfterClass
    public static void stop() throws Exception {
        // The client is shared, so it is reset before the server goes away.
        Client.instance().reset();
        server.close();
    }

    @Test
    public void aliceSignsInSeesBobOnlineAndHerMessageReachesHim() throws Exception {
        // bob signs in by hand over a raw socket: 87 with his name, then 84 with the answer to the
        // challenge from key 94. The 241 opens his list, so he is online before alice signs in.
        Socket bob = new Socket("127.0.0.1", server.port());
        DataInputStream bobIn = new DataInputStream(bob.getInputStream());
        MessageReader bobReader = new MessageReader(bobIn);
        new ServerMessage(87, 0).put("1", "bob").write(bob.getOutputStream(), 0);
        String challenge = bobReader.readMessage().getValue("94");
        new ServerMessage(84, 0).put("0", "bob").put("6", Client.answer("bob123", challenge)).write(bob.getOutputStream(), 0);
        assertEquals(241, bobReader.readMessage().type);

        Ui.openYahoo(); // the "Yahoo" item of the main menu (YahooListTask)
        AccountSettingsScreen form = (AccountSettingsScreen) Ui.getCurrentScreen();
        form.userField.setText("alice");
        form.passwordField.setText("alice123");
        Ui.launchCount = 2;
        new SaveAccountAction(form, (byte) 1).run();

        // The list fills after sign-in, so this waits for state 3 and bob's status 2 together.
        waitFor(() -> Client.instance().state == 3 && Ui.secondaryContacts != null
                && ((UserRecord) Ui.secondaryContacts.getModel().findVisibleItem("bob")).getStatus() == 2);
        assertEquals(0, ((UserRecord) Ui.secondaryContacts.getModel().findVisibleItem("carol")).getStatus());
        assertTrue(Ui.getCurrentScreen() == Ui.secondaryContacts); // the "yahooList" tab

        // The message loop skips everything until 4, alice's logon.
        ServerMessage m = bobReader.readMessage(); // 18 ends bob's list, then alice's logon
        while (m.type != 4) {
            m = bobReader.readMessage();
        }
        assertEquals("alice", m.getValue("7"));
        Client.getInstance().sendMessage(new String[] {"bob"}, "hi bob", 1);
        m = bobReader.readMessage();
        assertEquals(6, m.type);
        assertEquals("alice", m.getValue("4"));
        assertEquals("hi bob", m.getValue("14"));
        bob.close();
    }

    @Test
    public void ymsgMessageSurvivesEncodeAndDecode() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ServerMessage(6, -1).put("4", "bob").put("14", "xin chào").put("4", "").write(bytes, 77);
        byte[] b = bytes.toByteArray();
        assertEquals("YMSG", new String(b, 0, 4, "US-ASCII"));
        assertEquals(16, b[5]);
        // Bytes 8 and 9 hold the body length, high byte first, without the 20-byte header. A
        // 40-byte message has 20 there.
        assertEquals(b.length - 20, (b[8] & 0xFF) << 8 | b[9] & 0xFF);
        ServerMessage m = new MessageReader(new ByteArrayInputStream(b)).readMessage();
        assertEquals(6, m.type);
        assertEquals(-1, m.tag);
        assertEquals(3, m.fields.length);
        assertEquals(2, m.countValues("4"));
        assertEquals("xin chào", m.getValue("14"));
        // nextIndex("4", 0) passes the "4" at index 0 and finds the one at 2, whose value is
        // empty.
        assertEquals("", m.valueAt(m.nextIndex("4", 0)));
    }

    @Test
    public void listFrom241PartsAnd18MergesPresenceThatCameBefore() throws Exception {
        // This reset keeps presence and state from earlier tests out of this list.
        Client.instance().reset();
        List<Object[]> folders = new ArrayList<>();
        PipedOutputStream toClient = new PipedOutputStream();
        ServerConnection c = connection(toClient, "signalGroups", folders);
        // "Bob" must match the lower-case "bob" of the later presence.
        new ServerMessage(241, 0).put("65", "Friends").put("7", "Bob").put("7", "gone").put("301", "320")
                .write(toClient, 1);
        // This presence comes between two list parts. Code 10 = "0" makes bob status 2, and "12"
        // leaves carol at 0.
        new ServerMessage(240, 0).put("7", "bob").put("10", "0").put("19", "at work").put("7", "carol")
                .put("10", "12").write(toClient, 1);
        new ServerMessage(241, 0).put("65", "Work").put("7", "carol").put("317", "2").write(toClient, 1);
        // 18 ends the list; only then is signalGroups called, once.
        new ServerMessage(18, 0).put("143", "60").write(toClient, 1);
        waitFor(() -> folders.size() == 1);
        c.stop();
        assertTrue(Client.instance().online);
        Client.instance().reset();

        ContactGroup[] groups = (ContactGroup[]) folders.get(0)[0];
        assertEquals((short) 1, folders.get(0)[3]);
        assertEquals(2, groups.length);
        assertEquals("Friends", groups[0].getName());
        MenuNode[] friends = groups[0].getMembers();
        assertEquals(1, friends.length); // the entry marked 301 = 320 is left out
        UserRecord bob = (UserRecord) friends[0];
        assertEquals("bob", bob.id);
        assertEquals(2, bob.getStatus());
        assertEquals("at work", bob.statusMsg);
        UserRecord carol = (UserRecord) groups[1].getMembers()[0];
        assertEquals(0, carol.getStatus());
        assertEquals((short) 1, carol.getProvider());
    }

    @Test
    public void wrongPasswordShowsItsDialogAndEndsTheSession() throws Exception {
        Client.getInstance().login("alice", "not-her-password", (short) 1, (byte) 1);
        // Spaces are dropped on both sides because dialogText joins the wrapped lines without
        // separators.
        String wrong = Strings.getInstance().code7Message.replace(" ", "");
        waitFor(() -> Ui.getCurrentScreen() instanceof InputDialog && dialogText().startsWith(wrong));
        assertEquals(0, Client.instance().state);
        assertTrue(!Client.instance().online);
    }

    @Test
    public void droppedConnectionEndsTheSessionWithItsNoticeOverTheMainList() throws Exception {
        Client.instance().reset();
        Ui.createSecondaryContacts();
        Ui.showScreen(Ui.secondaryContacts);
        Client.instance().online = true;
        PipedOutputStream toClient = new PipedOutputStream();
        new ServerConnection(new PipedInputStream(toClient)).setListener(new ChatScreenController());
        // Closing the pipe gives the reader end of stream, as a dropped server would.
        toClient.close(); // the server is gone
        waitFor(() -> Ui.secondaryContacts == null && Ui.getCurrentScreen() instanceof InputDialog);
        assertTrue(dialogText().startsWith(Strings.getInstance().code29Message.replace(" ", "")));
        assertTrue(((InputDialog) Ui.getCurrentScreen()).owner == Ui.mainScreen);
        assertTrue(!Client.instance().online);
    }

    // a connection reading what is written to toClient; the arguments of each call of that listener method go to calls
    private static ServerConnection connection(PipedOutputStream toClient, String signal, List<Object[]> calls) throws Exception {
        ServerConnection c = new ServerConnection(new PipedInputStream(toClient));
        c.setListener((PacketListener) Proxy.newProxyInstance(PacketListener.class.getClassLoader(),
                new Class[] {PacketListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals(signal)) {
                        calls.add(args);
                    }
                    return null;
                }));
        return c;
    }

    private static String dialogText() throws Exception {
        // This reads the private field "lines" by reflection, so renaming that field breaks these
        // checks.
        Field f = InputDialog.class.getDeclaredField("lines");
        f.setAccessible(true);
        return String.join("", (String[]) f.get(Ui.getCurrentScreen())).replace(" ", "");
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // The wait gives up after 10 s, polling every 50 ms.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("in time", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    // a user of a presence list (240) without a status code (10) is offline: it does not take the next user's code
    @Test
    public void presenceWithoutAStatusCodeIsOfflineNotTheNextUsersState() throws Exception {
        Client.instance().online = true;
        List<Object[]> files = new ArrayList<>();
        PipedOutputStream toClient = new PipedOutputStream();
        ServerConnection c = connection(toClient, "signalContacts", files);
        // bob has no code 10 before carol's name, so the only code, 0, is carol's.
        new ServerMessage(240, 0).put("7", "bob").put("7", "carol").put("10", "0").write(toClient, 1);
        waitFor(() -> files.size() == 1);
        c.stop();
        Client.instance().reset();
        UserRecord[] users = (UserRecord[]) files.get(0)[0];
        assertEquals(0, users[0].getStatus());
        assertEquals(2, users[1].getStatus());
    }
}
