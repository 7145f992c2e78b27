package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.net.Socket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import stubs.OlaServer;

// Jobs 25 and 24 against the stand-in Ola server: at login it sends its notice (89), its server list (90) and its
// banners (35, by weight); then the inbox (47) opens as an entry list, an entry is picked, taken part in (46) and deleted;
// a login of the same account elsewhere ends the session (22).
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OlaListsTest {
    static OlaServer server;

    @BeforeClass
    public static void logIn() throws Exception {
        server = new OlaServer(0).start();
        Phone.startAtLogin(server.port());
        OlaSessionTest.register("hoa"); // password secret1
        OlaSessionTest.until("registered", 10, () -> Strings.get().doneMessage.trim().equals(OlaSessionTest.dialog()));
        // Back on the login form before logging in.
        Phone.fireUntil(AccountSettingsScreen.class);
        OlaSessionTest.logIn("hoa", "secret1");
        OlaSessionTest.until("the login notice", 10, () -> "Ola: Welcome to Ola".equals(Ui.toastText));
        while (OlaSessionTest.dialog() != null) { // a prompt of the login (it came before the notice) stays: close it
            Ui.closeDialog();
        }
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    static String text(ChatView chat, int i) {
        ChatTextItem m = (ChatTextItem) chat.messages.get(i);
        assertEquals(8, m.kind); // a banner line
        // Wrapped lines are joined and their whitespace squeezed, so startsWith sees the banner as
        // one line.
        return String.join(" ", m.lines).replaceAll("\\s+", " ");
    }

    @Test
    public void a_loginBringsTheNoticeTheServerListAndTheBannersByWeight() throws Exception {
        assertEquals("http://wap.chat.example/", Settings.secondaryItems[0].getName()); // the notice's access point
        // The server list from the login puts this server first.
        assertEquals("127.0.0.1:" + server.port(), Navigator.getInstance().getAddresses()[0]);
        UserRecord buddy = new UserRecord();
        buddy.setName("lan");
        // weights 2 and 1: the first banner, the second, the first again
        assertTrue(text(new ChatView(buddy, false), 1).startsWith("Top up Ken"));
        // Each new ChatView takes the next banner of the weighted cycle, so these three views must
        // stay in this order.
        ChatView second = new ChatView(buddy, false);
        assertTrue(text(second, 1).startsWith("Be a VIP"));
        assertNotNull(((ChatTextItem) second.messages.get(1)).style); // it carries its link
        assertTrue(text(new ChatView(buddy, false), 1).startsWith("Top up Ken"));
    }

    // opens the account's folder (fire on it) until the entry shows, and puts the cursor on the entry
    static void cursorOn(EntryListScreen s, String account, long entryId) {
        // At most four rounds, each opening or refreshing the account's folder once; it stops as
        // soon as the entry is listed.
        for (int i = 0; i < 4 && s.getModel().indexOfName(String.valueOf(entryId)) < 0; i++) {
            s.getModel().markDirty();
            s.getModel().tick();
            for (int k = 0; k < s.getModel().visibleCount(); k++) {
                // Compared by identity: the folder row itself, not an item of equal name.
                if (s.getModel().itemAt(k) == s.getModel().findItem(account)) {
                    s.getModel().setCursor(k); // (indexOfName skips folders)
                }
            }
            s.getModel().toggleSelected();
            s.getModel().tick();
        }
        // If the entry never showed, the assert below fails on the cursor item.
        s.getModel().setCursor(s.getModel().indexOfName(String.valueOf(entryId)));
        assertEquals(entryId, ((AnsiCode) s.getModel().getCursorItem()).entryId);
    }

    static EntryListScreen list() throws InterruptedException {
        OlaSessionTest.until("the entry list", 10, () -> Ui.getCurrentScreen() instanceof EntryListScreen);
        return (EntryListScreen) Ui.getCurrentScreen();
    }

    @Test
    public void b_theInboxOpensAndAnEntryIsPickedTakenPartInAndDeleted() throws Exception {
        AppController.getInstance().openInbox();
        EntryListScreen s = list();
        MenuNode[] draw = s.getModel().findItem("1").getChildren();
        assertEquals("Phone(0)", draw[0].getLabel());
        // Built with Ui.formatAmount, so the test follows its grouping of 20000.
        assertEquals(Ui.formatAmount(20000) + " Ken", draw[1].tooltip);

        new ConnectCallback(s).run(); // "Connect" with nothing picked: the server says so
        OlaSessionTest.until("nothing picked", 10, () -> "No such entry (pick one first)".equals(OlaSessionTest.dialog()));
        Ui.closeDialog();

        cursorOn(s, "1", 102);
        new SelectCallback(s).run(); // picked: the server keeps it, the refilled list shows it
        OlaSessionTest.until("the pick kept", 10, () -> s.getModel().findItem("1").getChildren()[1].getType() == -8);

        new OpenEntryCallback(s).run(); // one more take-part: the server counts it and offers the link
        OlaSessionTest.until("the link prompt", 10, () -> Strings.get().progressPrompt.trim().equals(OlaSessionTest.dialog()));
        // The "(1)" is entry 102's take-part count after one more take-part.
        assertEquals("http://wap.chat.example/entry/102(1)", s.getModel().findItem("1").getChildren()[1].getLabel());
        Phone.fireUntil(EntryListScreen.class); // "Mo lien ket": the phone's browser
        assertEquals("http://wap.chat.example/entry/102", Ui.lastUrl);
        new ConnectCallback(s).run(); // "Connect": the picked entry once more
        OlaSessionTest.until("the picked entry's prompt", 10, () -> Strings.get().progressPrompt.trim().equals(OlaSessionTest.dialog()));
        Ui.closeDialog(); // the picked one, counted from the list refilled after the link opened
        // Still "(1)": the second "Connect" adds no count.
        assertEquals("http://wap.chat.example/entry/102(1)", s.getModel().findItem("1").getChildren()[1].getLabel());

        cursorOn(s, "1", 101);
        new ConfirmDialogCallback(s).run(); // "delete": asks first
        Phone.fireUntil(EntryListScreen.class); // yes
        // One child is left once entry 101 is deleted.
        OlaSessionTest.until("the entry gone", 10, () -> s.getModel().findItem("1").getChildren().length == 1);
        // Deleting keeps the same list screen open.
        assertSame(s, Ui.getCurrentScreen());
    }

    // the portal's "Trang Ken": the lists as folders; fire on one asks for its first ten entries, "more" for the rest;
    // an entry's "Xem" brings its link, "Gui cho ban" sends it to a nick, who gets it as a message
    @Test
    public void ba_thePageListOpensFoldersPageByPageAndSendsAnEntryToANick() throws Exception {
        try (Socket lan = new Socket("127.0.0.1", server.port())) {
            // A ten-second timeout makes the read loop below fail instead of blocking when no
            // message comes.
            lan.setSoTimeout(10000);
            // lan has to exist and be logged in to receive the entry sent to that nick.
            lan.getOutputStream().write(AppController.encode(new Request("register").put("user", "lan").put("password", "pw")));
            lan.getOutputStream().write(AppController.encode(new Request("login").put("user", "lan").put("password", "pw")));
            AppController.getInstance().openUrl("pages");
            OlaSessionTest.until("the page list", 10, () -> Ui.getCurrentScreen() instanceof PageListScreen);
            PageListScreen s = (PageListScreen) Ui.getCurrentScreen();
            // One tick lays out the folders before the cursor is set, as in cursorOn.
            s.getModel().tick();
            s.getModel().setCursor(2); // the third folder, "Tickets" (twelve entries)
            new SelectAction(s).run();
            // Ten entries plus the "more" row make 11.
            OlaSessionTest.until("ten and more", 10, () -> s.getModel().findItem("3").getChildren() != null && s.getModel().findItem("3").getChildren().length == 11);
            s.getModel().tick();
            s.getModel().setCursor(s.getModel().indexOfName(Strings.get().moreLabel));
            new SelectAction(s).run();
            OlaSessionTest.until("all twelve", 10, () -> s.getModel().findItem("3").getChildren().length == 12);
            // Index 11 is the twelfth entry, "Ticket 12" in the message below.
            AnsiCode ticket = (AnsiCode) s.getModel().findItem("3").getChildren()[11];
            assertEquals(Ui.formatAmount(100) + " Ken", ticket.tooltip);
            new ResendCallback(null, ticket).run();
            OlaSessionTest.until("its link", 10, () -> Strings.get().progressPrompt.trim().equals(OlaSessionTest.dialog()));
            Ui.closeDialog();
            Ui.messageField.setText("lan");
            new SendMessageCallback(null, ticket).run();
            OlaSessionTest.until("sent", 10, () -> (Strings.get().sentToText + " @lan").equals(OlaSessionTest.dialog()));
            PacketReader in = new PacketReader(lan.getInputStream());
            Packet p;
            // The type-14 packet is the message to lan: field 7 is the sender and field 8 its
            // text.
            while ((p = in.read()).type != 14) {
                // the list, the notices
            }
            assertEquals("hoa", p.getString((short) 7));
            assertTrue(p.getString((short) 8).startsWith("Tickets: Ticket 12 (100 Ken)"));
            Ui.closeDialog();
        }
    }

    @Test
    public void c_aLoginElsewhereEndsThisSession() throws Exception {
        try (Socket other = new Socket("127.0.0.1", server.port())) { // a second phone, same account
            other.getOutputStream().write(AppController.encode(new Request("login").put("user", "hoa").put("password", "secret1")));
            OlaSessionTest.until("the kicked alert", 10, () -> Strings.get().priority0Message.trim().equals(OlaSessionTest.dialog()));
        }
        // The ended session leaves the controller not ready.
        assertFalse(AppController.getInstance().ready);
        Phone.fireUntil(AccountSettingsScreen.class); // OK: back to the login form
    }

    @Test
    public void d_aLoginWhileTheAccountIsInUseElsewhereAsksToSyncTheList() throws Exception {
        try (Socket other = new Socket("127.0.0.1", server.port())) {
            other.getOutputStream().write(AppController.encode(new Request("login").put("user", "hoa").put("password", "secret1")));
            // One byte proves the other login was answered before the phone logs in.
            other.getInputStream().read(); // logged in there
            OlaSessionTest.logIn("hoa", "secret1"); // the phone's login (its password mixed with the hello's token) ends it
            OlaSessionTest.until("the sync prompt", 10, () -> Strings.get().syncPrompt.trim().equals(OlaSessionTest.dialog()));
        }
        // The version before the sync; the list has to come again with a higher one.
        int version = BuddyListStore.getInstance().getCachedVersion();
        // Up to 50 presses 200 ms apart, about 10 s, for as long as the prompt stays open.
        for (int i = 0; i < 50 && Strings.get().syncPrompt.trim().equals(OlaSessionTest.dialog()); i++) {
            Ui.canvas.keyPressed(-5); // continue: the list comes again (9), then the sync's end (42)
            Thread.sleep(200);
        }
        OlaSessionTest.until("the list again", 10, () -> BuddyListStore.getInstance().getCachedVersion() > version);
    }
}
