package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.OlaSessionTest.dialog;
import static unnamed.OlaSessionTest.until;

import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.lang.reflect.Field;
import java.net.Socket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import stubs.OlaServer;

// Jobs 5 and 6 against the stand-in Ola server: the phone is anna; binh, chi and dung are plain protocol clients.
// Before the phone logs in, anna (over the wire) adds binh to Friends and chi to a new group Work; binh accepts.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BuddyListTest {
    /**
     * One server for the whole class; each test runs against the state earlier tests left.
     */
    static OlaServer server;
    /**
     * Kept open as binh's live session; closing it in b_ is what takes binh offline.
     */
    static Socket binh;

    @BeforeClass
    public static void setUp() throws Exception {
        server = new OlaServer(0).start();
        Socket setup = wire(new Request("register").put("user", "anna").put("password", "pw"),
                new Request("register").put("user", "binh").put("password", "pw"),
                new Request("register").put("user", "chi").put("password", "pw"),
                new Request("register").put("user", "dung").put("password", "pw"),
                new Request("login").put("user", "anna").put("password", "pw"),
                new Request("addFriend").put("name", "binh").put("group", "Friends"),
                new Request("addFriend").put("name", "chi").put("group", "Work"));
        // anna's addFriend must be handled before binh accepts, and the two sockets are read
        // independently.
        Thread.sleep(500); // (each socket is read on its own thread)
        binh = wire(new Request("login").put("user", "binh").put("password", "pw"),
                new Request("acceptContact").put("name", "anna"));
        // binh's accept must be handled before setup closes and the phone logs in as anna.
        Thread.sleep(500);
        setup.close();
        Phone.startAtLogin(server.port());
    }

    @AfterClass
    public static void stop() throws Exception {
        server.close();
    }

    // a second user: a socket that sends these requests the way AppController encodes them
    static Socket wire(Request... requests) throws Exception {
        // Requests go out back to back; replies are never read and stay in the socket.
        Socket s = new Socket("127.0.0.1", server.port());
        for (Request r : requests) {
            s.getOutputStream().write(AppController.encode(r));
        }
        s.getOutputStream().flush();
        return s;
    }

    static LabelledList list() {
        return Ui.primaryContacts.getModel();
    }

    static UserRecord contact(String id) {
        // Null while no visible row has that id; the tests poll on that.
        return (UserRecord) list().findVisibleItem(id);
    }

    // puts the list's cursor on the visible row with that name (a group or a contact)
    static void select(String name) throws InterruptedException {
        // Polled because rows appear only after the server's packets are handled.
        until(name + " shown", 5, () -> {
            for (int i = 0; i < list().visibleCount(); i++) {
                if (list().itemAt(i).getName().equals(name)) {
                    // DeleteSlotPrompt, MoveToGroupAction and the like act on the row under this
                    // cursor.
                    list().setCursor(i);
                    return true;
                }
            }
            return false;
        });
    }

    static String toast() throws ReflectiveOperationException {
        // Read by reflection; renaming toastText makes this throw NoSuchFieldException.
        Field f = Ui.class.getDeclaredField("toastText");
        f.setAccessible(true);
        return (String) f.get(null);
    }

    @Test
    public void a_theListAfterLoginHasTheGroupsAndStates() throws Exception {
        // Tests run in name order; a_ logs the phone in and every later test uses that session.
        OlaSessionTest.logIn("anna", "pw");
        until("logged in", 10, () -> AppController.getInstance().ready);
        until("binh in the list", 10, () -> Ui.primaryContacts != null && contact("binh") != null);
        assertEquals("Friends", list().findItem("Friends").getTitle());
        assertEquals(2, contact("binh").getStatus()); // online, and has anna in its list
        assertTrue(list().findItem("Work").getChildren()[0] == contact("chi"));
        assertEquals(0, contact("chi").getStatus()); // offline
        assertEquals(-4, contact("binh").getType()); // the online icon
    }

    @Test
    public void b_aContactGoingOfflineUpdatesTheList() throws Exception {
        binh.close();
        until("binh offline", 10, () -> contact("binh").getStatus() != 2);
        assertTrue(toast().startsWith("binh " + Strings.get().offlineText));
    }

    @Test
    public void c_addThenRemoveAContact() throws Exception {
        Ui.inputBox.setText("dung");
        // The name to add is taken from inputBox, so it must be set first.
        new AddFriendConfirmTask(new AddFriendTask(Ui.primaryContacts)).run();
        // Two children in Friends: binh and dung.
        until("dung added", 10, () -> contact("dung") != null && list().findItem("Friends").getChildren().length == 2);
        select("dung");
        new DeleteSlotPrompt(Ui.primaryContacts).run();
        // The first run asks; this one confirms and deletes the contact under the cursor.
        new ChallengeConfirmAction(new DeleteSlotPrompt(Ui.primaryContacts)).run();
        // The row goes at once, before any server answer; the refresh below checks the server's
        // side.
        assertNull(contact("dung"));
        new RefreshListAction(Ui.primaryContacts).run(); // the server's list agrees
        // binh is in the old list too, so without this wait the poll below could pass before the
        // reload.
        Thread.sleep(1000);
        until("the list reloaded", 10, () -> contact("binh") != null);
        assertNull(contact("dung"));
    }

    @Test
    public void d_aGroupThatIsNotEmptyIsNotDeleted() throws Exception {
        // Clears any dialog left from c_, so dialog() below reads only the refusal.
        Ui.closeDialog();
        select("Work");
        new DeleteSlotPrompt(Ui.primaryContacts).run();
        // Work still holds chi, so deleting it is refused.
        assertEquals(Strings.get().cannotDeleteGroup.trim(), dialog());
        Ui.closeDialog();
        assertNotNull(list().findItem("Work"));
    }

    @Test
    public void e_theListIsCachedAndRestored() throws Exception {
        ContactGroup[] cached = BuddyListStore.getInstance().loadBuddies(null);
        // Only Friends and Work; dung, deleted in c_, is not kept.
        assertEquals(2, cached.length);
        assertEquals("Friends", cached[0].getName());
        assertEquals("binh", ((UserRecord) cached[0].getMembers()[0]).id);
        assertEquals("chi", ((UserRecord) cached[1].getMembers()[0]).id);
        assertFalse(((UserRecord) cached[0].getMembers()[0]).getStatus() == 2); // the cache holds no presence
    }

    @Test
    public void f_moveAContactToTheGroupPickedFirst() throws Exception {
        BuddyListScreen screen = (BuddyListScreen) Ui.primaryContacts;
        select("Work"); // "Move to group" on a group picks it as the target
        new MoveToGroupAction(screen).run();
        new MoveContactAction(screen).run();
        select("binh"); // then on the contact: moved there
        new MoveToGroupAction(screen).run();
        new MoveContactAction(screen).run();
        // Friends' children may be null once it is empty; that counts as 0.
        assertEquals(0, list().findItem("Friends").getChildren() == null ? 0 : list().findItem("Friends").getChildren().length);
        new RefreshListAction(screen).run(); // the server's list agrees
        Thread.sleep(1000);
        // Work's two children are chi and binh.
        until("binh in Work", 10, () -> list().findItem("Work") != null && list().findItem("Work").getChildren().length == 2);
    }

    @Test
    public void g_theRowShowsTheUnreadBadgeAndTheVipIcon() {
        UserRecord c = contact("binh");
        // After showIcons the asserts expect the badge in y and the VIP icon in width.
        c.badge = -1;
        c.setVipIcon(1);
        c.showIcons(); // beside the presence icon: the unread badge; at the end: the VIP icon before the device icon
        assertEquals(-1, c.y);
        assertEquals(1, c.width);
    }

    /**
     * Created in h_ and read again in i_, so i_ depends on h_ having run.
     */
    static PacketReader chi;

    // the next invitation (27) to chi: the room's id
    static long invitedRoom() throws Exception {
        // Blocks until a type-27 packet; packets before it are dropped.
        Packet p = next(chi, 27);
        assertEquals("anna", p.getString((short) 7));
        // Field 25 holds the room id as bytes; toLong gives the confId compared by the callers.
        return Command2.toLong(p.getBytes((short) 25));
    }

    // "Chon" shows the list's check boxes, fire ticks a contact, "Moi vao chat" invites the ticked ones into the chat shown
    // last (with binh: a room of binh and chi); the boxes go
    @Test
    public void h_tickedContactsAreAddedToTheChat() throws Exception {
        Socket s = wire(new Request("login").put("user", "chi").put("password", "pw"));
        // Without a timeout, a missing invitation would hang next() instead of failing after 10
        // seconds.
        s.setSoTimeout(10000);
        chi = new PacketReader(s.getInputStream());
        // binh's chat opens first so it is the chat shown last, the one the ticked contacts are
        // invited into.
        Ui.openChat("binh");
        until("binh's chat", 10, () -> Ui.getCurrentScreen() == Ui.chatScreen);
        BuddyListScreen screen = (BuddyListScreen) Ui.primaryContacts;
        Ui.showMain();
        until("the list", 10, () -> Ui.getCurrentScreen() == screen);
        new ShowSelectionAction(screen).run();
        select("chi");
        Ui.canvas.keyPressed(-5);
        new SendRecipientsAction(screen).run();
        long room = invitedRoom();
        until("the room", 10, () -> Ui.chatScreen.currentContact.confId == room);
        assertTrue(ChatTest.texts(Ui.chats.findChat("binh", (short) 0)).contains(Strings.get().messagePrefix + " chi"));
        // Inviting also clears chi's hidden flag and turns the check boxes off.
        assertFalse(contact("chi").hidden || screen.panel.checkable);
    }

    // a group row's "Hoi thoai nhom": a room with the group's contacts
    @Test
    public void i_aGroupRowStartsAConference() throws Exception {
        Ui.showMain();
        select("Work");
        // On a group row this action starts the group's conference; chi, in Work, gets the
        // invitation on h_'s reader.
        new CancelItemAction(Ui.primaryContacts).run();
        long room = invitedRoom();
        until("the room", 10, () -> Ui.chatScreen.currentContact.confId == room);
    }

    // the next packet of that type on a user's connection
    static Packet next(PacketReader in, int type) throws Exception {
        Packet p;
        // Blocks until such a packet comes; skipped packets are lost, and only a socket with a
        // timeout fails instead of waiting.
        while ((p = in.read()).type != type) {
            // other packets are not looked at here
        }
        return p;
    }

    // a chat's "Chuc nang": "Bao cao nick" reports the contact, "Xoa nick" takes it off the list, "Thach dau = KEN" invites it to a game
    @Test
    public void j_theChatsFunctionsReportRemoveAndChallengeTheContact() throws Exception {
        // This local socket hides the static chi reader within this test.
        Socket chi = wire(new Request("login").put("user", "chi").put("password", "pw"));
        // Gives the server time to handle chi's login before anna opens chi's chat.
        Thread.sleep(500);
        Ui.openChat("chi");
        until("chi's chat", 10, () -> Ui.getCurrentScreen() == Ui.chatScreen);
        new ReportAction(Ui.chatScreen).run();
        until("reported", 10, () -> "Da bao cao chi (1)".equals(dialog()));
        Ui.closeDialog();
        new DeleteContact(Ui.chatScreen).run();
        assertEquals(Strings.get().removeContactQuestion + " chi?", dialog());
        Ui.canvas.keyPressed(-5);
        until("chi off the list", 10, () -> contact("chi") == null);
        new InviteAction(Ui.chatScreen).run();
        Ui.canvas.keyPressed(-5); // its first game
        // A fresh reader on the same stream; packets of other types are skipped.
        assertEquals("anna", next(new PacketReader(chi.getInputStream()), 109).getString((short) 7));
        chi.close();
    }

    // "Cong cu": "Chan nick khac..." blocks a nick's messages ("Chan nick nay", on the nick named last, lets them in again),
    // "Ket ban nick... = KEN" asks a nick to be a friend
    @Test
    public void k_theToolsBlockANickAndAskItToBeAFriend() throws Exception {
        Ui.showMain();
        Socket dung = wire(new Request("login").put("user", "dung").put("password", "pw"));
        new ShowBlockedMenuAction().run();
        Ui.nameField.setText("dung");
        new ConfirmBlockedAction(null).run();
        until("blocked", 10, () -> "Da chan dung".equals(dialog()));
        Ui.closeDialog();
        dung.getOutputStream().write(AppController.encode(new Request("message").put("to", new String[] {"anna"}).put("text", "blocked line")));
        // Lets the blocked line arrive and be dropped before the unblock; sent after it, the line
        // could show.
        Thread.sleep(500);
        new ActionBlockedDefault().run();
        until("unblocked", 10, () -> "Da bo chan dung".equals(dialog()));
        Ui.closeDialog();
        dung.getOutputStream().write(AppController.encode(new Request("message").put("to", new String[] {"anna"}).put("text", "free line")));
        until("the free line", 10, () -> ChatTest.texts(Ui.chats.findChat("dung", (short) 0)).contains("free line"));
        // The line sent while blocked never appears, even after the unblock.
        assertFalse(ChatTest.texts(Ui.chats.findChat("dung", (short) 0)).contains("blocked line"));
        new ShowFriendsMenuAction().run();
        Ui.nameField.setText("dung");
        new ConfirmFriendsAction(null).run();
        assertEquals("anna", next(new PacketReader(dung.getInputStream()), 104).getString((short) 7));
        until("dung in the list", 10, () -> contact("dung") != null); // (the request's answer, before dung goes)
        dung.close();
    }

    // chi's chat, kept since j removed chi: after chi is added again and the list is loaded anew, the row's "Chat" opens it,
    // on the list's record (the presence shown in its row in "Cuoc chat")
    @Test
    public void l_theRowsChatOpensTheChatKeptFromAnOldRecord() throws Exception {
        Ui.inputBox.setText("chi");
        new AddFriendConfirmTask(new AddFriendTask(Ui.primaryContacts)).run();
        until("chi added again", 10, () -> contact("chi") != null);
        // The record from adding; the reload must replace it with a new one.
        UserRecord added = contact("chi");
        new RefreshListAction(Ui.primaryContacts).run();
        // The kept chat must now point at the reloaded record, not at the one it held.
        until("the list reloaded, its record in chi's kept chat", 10,
                () -> contact("chi") != null && contact("chi") != added && Ui.chats.findChat("chi", (short) 0).contact == contact("chi"));
        Ui.showMain();
        // Waits until the row at chi's index is the new record, so select picks that one.
        until("its row shown", 10, () -> list().itemAt(list().indexOfName("chi")) == contact("chi"));
        select("chi");
        new ShowItemAction(Ui.primaryContacts).run();
        until("chi's chat, on the list's record", 10, () -> Ui.getCurrentScreen() == Ui.chatScreen && Ui.chatScreen.currentContact == contact("chi"));
    }

    // a contact's state byte (15, field 12) holds its device in the high half: 0x12 is a phone (1) that is online (2)
    @Test
    public void m_theStateBytesHighHalfIsTheContactsDevice() throws Exception {
        PipedOutputStream in = new PipedOutputStream();
        // A second dispatcher on a pipe feeds the live listener one packet without the server.
        PacketDispatcher dispatcher = new PacketDispatcher(new PipedInputStream(in));
        dispatcher.listener = Ui.packetListener;
        FieldWriter added = new FieldWriter();
        added.addString((short) 7, "em");
        added.addBytes((short) 12, new byte[] {0x12});
        // Field 21 names the group the contact goes into.
        added.addString((short) 21, "Friends");
        in.write(added.toFrame(15));
        in.flush();
        until("em in the list", 10, () -> contact("em") != null);
        assertEquals(1, contact("em").getDeviceType());
        assertEquals(2, contact("em").getStatus());
        dispatcher.close();
    }

    // the list loaded anew with no groups (decodeBuddies gives null) empties the rows shown; a group added then is shown
    @Test
    public void n_anEmptyListEmptiesTheRowsAndAGroupAddedThenShows() throws Exception {
        Ui.showMain();
        ChatScreenController csc = new ChatScreenController();
        // Called directly, not over the network; null stands for a list without groups.
        csc.signalFolderCode(null, (short) 0);
        until("no rows", 10, () -> list().visibleCount() == 0);
        csc.signalNameCode("Family", (short) 0);
        // Exactly one row: the earlier rows are gone, so only Family counts.
        until("the group's row", 10, () -> list().visibleCount() == 1);
    }
}
