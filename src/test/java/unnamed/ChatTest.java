package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.OutputStream;
import java.net.Socket;
import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import stubs.OlaServer;

// Jobs 8, 7, 9 against the stand-in Ola server: the phone is "an"; "binh" and "chi" are plain protocol clients.
// In this order: a message kept for the logged-out "an" arrives at login (6, then its count 71) and the history (103)
// comes back sorted by time; "Xem" on the count shows the chats list, on a login notice the notice in the reader;
// a 1:1 chat both ways (an empty text is not sent, the "Ola!!!" buzz is, "*" picks a smiley); a room of three where a
// message reaches every member and a member leaves; then smiley codes, wrapping, the local archive and the code-37 resend prompt;
// the chat menu by keys: a room's item that takes the Ola list's tab away, and the item that closes a room's or a 1:1 chat;
// last the nudge ("Nhac"), also one kept for the logged-out phone.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ChatTest {
    /**
     * One server and two peer sessions for the whole class; tests run in name order and build on
     * each other.
     */
    static OlaServer server;
    static Peer binh;
    static Peer chi;

    // a second user: the Ola protocol over a socket
    static final class Peer {
        final Socket socket;
        final PacketReader in;
        final OutputStream out;

        Peer(String user) throws Exception {
            socket = new Socket("127.0.0.1", server.port());
            // With a timeout, next() fails after 10 seconds instead of hanging when a packet never
            // comes.
            socket.setSoTimeout(10000);
            in = new PacketReader(socket.getInputStream());
            out = socket.getOutputStream();
            send(new Request("login").put("user", user).put("password", "secret1"));
            // Returns only once a type-97 packet has come, reading past anything before it.
            next(97);
        }

        void send(Request r) throws Exception {
            out.write(AppController.encode(r));
            // Flushed per request so it leaves at once; tests then block on the reply.
            out.flush();
        }

        Packet next(int type) throws Exception {
            Packet p;
            // Packets of other types are read and dropped; a later next() for their type will not
            // see them.
            while ((p = in.read()).type != type) {
                // other packets are not looked at here
            }
            return p;
        }
    }

    @BeforeClass
    public static void start() throws Exception {
        server = new OlaServer(0).start();
        // Closed only after the three replies are read, so every account exists before any login.
        try (Socket s = new Socket("127.0.0.1", server.port())) {
            for (String id : new String[] {"an", "binh", "chi"}) {
                s.getOutputStream().write(AppController.encode(new Request("register").put("user", id).put("password", "secret1")));
            }
            PacketReader in = new PacketReader(s.getInputStream());
            for (int i = 0; i < 3; i++) {
                // One type-12 reply per register request.
                assertEquals(12, in.read().type);
            }
        }
        binh = new Peer("binh");
        chi = new Peer("chi");
        // Sent while an is logged out, so the server keeps both for an's login.
        binh.send(new Request("message").put("to", new String[] {"an"}).put("text", "first, while you were away"));
        // Spaces the two kept messages in time so the history order checked in a_ is fixed.
        Thread.sleep(300);
        binh.send(new Request("message").put("to", new String[] {"an"}).put("text", "second :)"));
        Phone.startAtLogin(server.port());
    }

    @AfterClass
    public static void stop() throws Exception {
        server.close();
    }

    static String texts(ChatView view) {
        StringBuilder b = new StringBuilder();
        // A null view gives an empty string, so polls can start before the chat exists.
        for (int i = 0; view != null && i < view.messages.size(); i++) {
            // Wrapped lines are joined with spaces, one message per output line; words split by
            // wrapping come back space-separated.
            b.append(String.join(" ", ((ChatTextItem) view.messages.get(i)).lines)).append('\n');
        }
        return b.toString();
    }

    @Test
    public void a_offlineMessagesArriveAtLoginAndHistoryIsSorted() throws Exception {
        OlaSessionTest.logIn("an", "secret1");
        // The stored text holds picture indexes: ":)" becomes "|000", as d_ shows.
        OlaSessionTest.until("the kept messages in binh's chat", 10, () -> Ui.chats != null && texts(Ui.chats.findChat("binh", (short) 0)).contains("second |000"));
        OlaSessionTest.until("their count", 10, () -> "Ban co 2 tin nhan moi".equals(OlaSessionTest.dialog())); // in place of the first-start folder prompt
        new CountBackAction(null).run(); // stay on the list
        ChatView view = Ui.chats.findChat("binh", (short) 0);
        assertTrue(texts(view).indexOf("first") < texts(view).indexOf("second"));
        assertEquals("unread", -1, view.contact.badge);

        // Asks for binh's history; the answer is expected as a Message2[] in shownData.
        Client.getSession().joinChannel("binh", 0, true);
        OlaSessionTest.until("the history", 10, () -> Ui.shownData instanceof Message2[]);
        Message2[] h = (Message2[]) Ui.shownData;
        assertEquals(2, h.length);
        // Newest first: "second :)" was sent 300 ms after "first".
        assertTrue(h[0].getTime() >= h[1].getTime() && h[0].getMessageText().equals("second :)")); // newest first
        OlaSessionTest.until("the history's chat shown", 10, () -> Ui.getCurrentScreen() == Ui.chatScreen); // (after shownData)
    }

    // "Xem" on "Ban co N tin nhan moi": the chats list; on the login answer's notice: the notice in the reader
    @Test
    public void aa_theNoticesXemShowsTheChatsListAndTheNotice() throws Exception {
        Ui.showContacts();
        // Feeds the count notice straight to the controller, without the server.
        new ChatScreenController().signalIndexB(2);
        Phone.pressUntil(-5, ChatPanel.class);
        new ChatScreenController().signalNameE("Dap trung cuoi tuan");
        Phone.pressUntil(-5, MessageListScreen.class);
        assertTrue(texts(MessageListScreen.getList((MessageListScreen) Ui.browser)).contains("Dap trung cuoi tuan"));
    }

    @Test
    public void b_chatBothWaysWithBuzz() throws Exception {
        Ui.showChats(); // the chats list: fire opens the chat under the cursor
        // Fire opens the chat under the cursor; the assert below expects binh's.
        Ui.canvas.keyPressed(-5);
        GameScreen chat = Ui.chatScreen;
        assertEquals("binh", chat.getSession().contact.id);
        // Opening the chat turns binh's badge from unread (-1) to read (-99).
        assertEquals("read", -99, chat.getSession().contact.badge);
        chat.mainPanel.setText("xin chao :D");
        new SendChatTextAction(chat).run();
        Packet p = binh.next(14);
        assertEquals("an", p.getString((short) 7));
        assertEquals("xin chao :D", p.getString((short) 8));

        chat.mainPanel.setText("");
        // The next type-14 packet to binh must be the buzz, which shows that the empty text was
        // not sent.
        new SendChatTextAction(chat).run(); // nothing goes out
        new SendOlaMessage(chat).run();
        assertEquals("Ola!!!", binh.next(14).getString((short) 8));

        chat.focusHistory(); // the input shows its status text; "*" opens the smiley picker, fire picks the fourth
        // Three moves right from the first smiley reach the fourth, expected below to be ":D".
        Ui.canvas.keyPressed('*');
        for (int i = 0; i < 3; i++) {
            Ui.canvas.keyPressed(-4);
        }
        Ui.canvas.keyPressed(-5);
        assertEquals(":D", chat.mainPanel.getText());

        binh.send(new Request("message").put("to", new String[] {"an"}).put("text", "chao ban"));
        OlaSessionTest.until("binh's answer", 10, () -> texts(chat.getSession()).contains("chao ban"));
    }

    @Test
    public void c_roomMessageReachesEveryMember() throws Exception {
        Ui.showMain(); // on the buddy list: joining brings the room to the front
        binh.send(new Request("invitePlayers").put("names", new String[] {"an", "chi"}).put("text", "Phong 1"));
        // chi reads the invitation first to get the room id from field 25.
        long id = Command2.toLong(chi.next(27).getBytes((short) 25));
        OlaSessionTest.until("the invitation", 10, () -> ("binh " + Strings.get().requestText).trim().equals(OlaSessionTest.dialog()));
        Ui.canvas.keyPressed(-5); // OK: join
        OlaSessionTest.until("the room shown", 10, () -> Ui.getCurrentScreen() == Ui.chatScreen);
        chi.send(new Request("acceptInvite").put("confId", id).put("name", "binh"));
        ChatView room = Ui.chatScreen.getSession();
        assertEquals(id, room.contact.confId);
        assertEquals("its row in the chats list", room.contact.getName(), room.contact.getLabel());
        OlaSessionTest.until("chi accepted", 10, () -> texts(room).contains("chi " + Strings.get().acceptedText.trim()));

        Ui.chatScreen.mainPanel.setText("hello room");
        new SendChatTextAction(Ui.chatScreen).run();
        // an's room message reaches both other members as type 87.
        assertEquals("hello room", binh.next(87).getString((short) 8));
        assertEquals("hello room", chi.next(87).getString((short) 8));
        chi.send(new Request("conferenceMessage").put("confId", id).put("text", "hi all"));
        // binh sees chi as the sender of chi's room message.
        assertEquals("chi", binh.next(87).getString((short) 7));
        OlaSessionTest.until("chi's room message", 10, () -> texts(room).contains("hi all"));

        binh.send(new Request("leave").put("name", "Phong 1"));
        OlaSessionTest.until("binh left", 10, () -> texts(room).contains("binh " + Strings.get().leftText.trim()));
        // Each leave is announced to the remaining members as type 30 with the leaver's name.
        assertEquals("binh", chi.next(30).getString((short) 7));
        Ui.chats.removeChat(room.contact); // closing the room's chat leaves it
        assertEquals("an", chi.next(30).getString((short) 7));
    }

    @Test
    public void d_smileyCodesBecomePictureIndexes() {
        // Worked codes: ":((" is |019, ":)" is |000, "=))" is |023; ":)=))" splits into ":)" then
        // "=))".
        assertEquals("|019 ok |000|023", Emoticons.encodeSmileys(":(( ok :)=))"));
    }

    @Test
    public void e_longMessagesWrapToTheWidth() {
        // Width 60 is measured in mainFont, the same font stringWidth uses below.
        String[] lines = TextLayout.wrapText("mot hai ba bon nam sau bay tam chin muoi mot hai ba bon nam", 60, TextLayout.mainFont);
        assertTrue(lines.length > 1);
        for (String line : lines) {
            assertTrue(line, TextLayout.mainFont.stringWidth(line.trim()) <= 60);
        }
        // Joined and with whitespace collapsed, the lines give back the input, so wrapping drops
        // no word.
        assertEquals("mot hai ba bon nam sau bay tam chin muoi mot hai ba bon nam", String.join(" ", lines).replaceAll("\\s+", " ").trim());
    }

    @Test
    public void f_archiveKeepsAChatOfTenMessages() {
        Settings.dirty = true;
        ChatView view = Ui.chats.findChat("binh", (short) 0);
        for (int i = 0; i < 10; i++) {
            view.addMessage("line " + i, 1, "binh", -1);
        }
        MessageStore.getInstance().saveRanked(new String[] {"binh"});
        MessageEntry[] kept = MessageStore.getInstance().loadEntries("binh");
        assertNotNull(kept);
        // At least ten, since the chat held lines before; the last entry is the newest.
        assertTrue(kept.length >= 10);
        assertEquals("line 9", kept[kept.length - 1].getText().trim());
    }

    @Test
    public void g_unknownAddresseeGivesTheResendPrompt() throws Exception {
        // nobody is not registered, so the send comes back as the resend prompt.
        Ui.openChat("nobody");
        Ui.chatScreen.mainPanel.setText("are you there?");
        new SendChatTextAction(Ui.chatScreen).run();
        String prompt = Strings.get().notDelivered + " nobody";
        OlaSessionTest.until("the resend prompt", 10, () -> OlaSessionTest.dialog() != null && OlaSessionTest.dialog().startsWith(prompt));
        Ui.canvas.keyPressed(-5); // yes: sent again
        // A limit of -1 keeps trailing empty parts: three parts means the text appears twice,
        // first sent and resent.
        OlaSessionTest.until("sent again", 10, () -> texts(Ui.chatScreen.getSession()).split("are you there\\?", -1).length == 3);
    }

    // opens the chat window's menu by its soft key and picks the item with these words by its digit
    static void pick(String label) throws InterruptedException {
        GameScreen chat = Ui.chatScreen;
        Ui.canvas.keyPressed(-6);
        OlaSessionTest.until("the chat menu", 10, () -> chat.mode == 1);
        for (int i = 0; i < chat.menuItems.size(); i++) {
            if (((Command2) chat.menuItems.get(i)).label.equals(label)) {
                // Digit keys pick by position: item 0 is '1', item 8 is '9'; items after that have
                // no digit.
                Ui.canvas.keyPressed('1' + i);
                OlaSessionTest.until("the menu closed", 10, () -> chat.mode == 0);
                return;
            }
        }
        fail(label + " is not in the chat menu");
    }

    @Test
    public void h_chatMenuClosesTheOlaListTabAndTheChat() throws Exception {
        binh.send(new Request("invitePlayers").put("names", new String[] {"an"}).put("text", "Phong 2"));
        OlaSessionTest.until("the invitation", 10, () -> ("binh " + Strings.get().requestText).trim().equals(OlaSessionTest.dialog()));
        Ui.canvas.keyPressed(-5); // OK: join
        OlaSessionTest.until("the room shown", 10, () -> Ui.getCurrentScreen() == Ui.chatScreen && Ui.chatScreen.currentContact.confId != 0);
        GameScreen room = Ui.chatScreen;
        pick(Strings.get().closeOlaTabLabel);
        // With the Ola list's tab closed, selecting it by name leaves the room shown.
        Ui.tabs.selectByName("olaList");
        assertTrue("no buddy-list tab left to show", Ui.getCurrentScreen() == room);

        pick(Strings.get().closeChatLabel); // the room's chat closes: the room is left
        // Closing the room's chat leaves the room: binh gets type 30 naming an.
        assertEquals("an", binh.next(30).getString((short) 7));
        OlaSessionTest.until("the chats list", 10, () -> Ui.chatScreen == null && Ui.getCurrentScreen() == Ui.chats);
        new OpenOlaListAction(Ui.chats).run(); // the chats list's "Danh sach Ola" brings the buddy list back
        assertTrue(Ui.getCurrentScreen() == Ui.primaryContacts);

        Ui.openChat("binh");
        OlaSessionTest.until("binh's chat", 10, () -> Ui.getCurrentScreen() == Ui.chatScreen);
        pick(Strings.get().closeChatLabel);
        OlaSessionTest.until("binh's chat closed", 10, () -> Ui.chats.findChat("binh", (short) 0) == null && Ui.getCurrentScreen() == Ui.chats);
    }

    // the chat's "Cong cu" -> "Nhac": the contact gets the buzz, and the wait ends with "sent to"
    @Test
    public void i_theNudgeBuzzesTheContact() throws Exception {
        Ui.openChat("binh");
        OlaSessionTest.until("binh's chat", 10, () -> Ui.getCurrentScreen() == Ui.chatScreen);
        new SendNotice(Ui.chatScreen).run();
        // The nudge arrives as a type-14 message whose text is "ola".
        Packet p = binh.next(14);
        assertEquals("an", p.getString((short) 7));
        assertEquals("ola", p.getString((short) 8));
        OlaSessionTest.until("sent", 10, () -> (Strings.get().sentToText + " @binh").equals(OlaSessionTest.dialog()));
        assertFalse(Ui.chatScreen.isSuspended());
    }

    @Test
    public void j_friendFinderRoomsMembersAndARoomMessage() throws Exception {
        Client.getInstance().openPage("rooms"); // the portal's "Phong ket ban"
        OlaSessionTest.until("the rooms", 10, () -> Ui.getCurrentScreen() instanceof MenuScreen && Ui.roomMembers.model.isFolderSelected()); // shown
        MenuScreen rooms = Ui.roomMembers;
        // The first room's id is read through getTimestamp.
        long id = ((ListEntry) rooms.model.items[0]).getTimestamp();
        // With the room's id, this request puts binh in the room; the wait below is for its
        // type-85 answer.
        binh.send(new Request("delete").put("id", id)); // binh is in the first room
        binh.next(85);
        Ui.canvas.keyPressed(-5); // fire on it: its members
        OlaSessionTest.until("an and binh in it", 10, () -> MenuScreen.getMenu(rooms) != null && MenuScreen.getMenu(rooms).getChildren().length == 2);
        // binh is told of an's entry with type 84.
        assertEquals("an", binh.next(84).getString((short) 7));
        chi.send(new Request("delete").put("id", id));
        OlaSessionTest.until("chi comes", 10, () -> rooms.model.indexOfName("chi") >= 0); // shown (a member goes from the shown list)
        chi.send(new Request("unsubscribe").put("id", id));
        OlaSessionTest.until("chi goes", 10, () -> MenuScreen.getMenu(rooms).getChildren().length == 2);

        new JoinRoomChatAction(rooms).run(); // "Vao phong chat", OK
        OlaSessionTest.until("the question", 10, () -> OlaSessionTest.dialog() != null);
        Ui.canvas.keyPressed(-5);
        // Room chats have provider 11; n_ closes them by that type.
        OlaSessionTest.until("the room's chat", 10, () -> Ui.getCurrentScreen() == Ui.chatScreen && Ui.chatScreen.currentContact.getProvider() == 11);
        Ui.chatScreen.mainPanel.setText("xin chao phong");
        new SendChatTextAction(Ui.chatScreen).run();
        assertEquals("xin chao phong", binh.next(87).getString((short) 8));
        // directMessage with the room's id as accountId is a line to the room.
        binh.send(new Request("directMessage").put("accountId", id).put("text", "chao an"));
        OlaSessionTest.until("binh's line", 10, () -> texts(Ui.chatScreen.getSession()).contains("chao an"));
    }

    @Test
    public void k_roomLinesArriveAfterTheShownChatIsClosed() throws Exception {
        binh.send(new Request("invitePlayers").put("names", new String[] {"an"}).put("text", "Phong 3"));
        // binh, the inviter, gets the room id in field 25 of a type-31 packet.
        long id = Command2.toLong(binh.next(31).getBytes((short) 25));
        OlaSessionTest.until("the invitation", 10, () -> ("binh " + Strings.get().requestText).trim().equals(OlaSessionTest.dialog()));
        Ui.canvas.keyPressed(-5); // OK: join
        OlaSessionTest.until("the room shown", 10, () -> Ui.getCurrentScreen() == Ui.chatScreen && Ui.chatScreen.currentContact.confId == id);
        ChatView room = Ui.chatScreen.getSession();
        Ui.openChat("chi");
        // Another chat is shown and then closed, so the room's chat is not on screen when binh's
        // line comes.
        OlaSessionTest.until("chi's chat", 10, () -> Ui.chatScreen.getSession() != room);
        Ui.chats.removeChat(Ui.chatScreen.currentContact); // its own "Dong cuoc chat": the chat window goes
        binh.send(new Request("conferenceMessage").put("confId", id).put("text", "con day"));
        // Whitespace is collapsed because the header and the text can sit on different wrapped
        // lines.
        OlaSessionTest.until("binh's line with its header", 10, () -> texts(room).replaceAll("\\s+", " ").contains("@binh con day"));
        assertEquals("unread", -1, room.contact.badge);
    }

    @Test
    public void l_aNudgeKeptForTheLoggedOutPhoneBuzzesAtItsLogin() throws Exception {
        new LogoutTask().run();
        // an must be logged out so that the server keeps binh's nudge.
        OlaSessionTest.until("the login form", 10, () -> Ui.getCurrentScreen() instanceof AccountSettingsScreen && !AppController.getInstance().ready);
        binh.send(new Request("notice").put("name", "an")); // binh's "Nhac" while an is away
        // Waits for binh's type-46 answer so the nudge is stored before an logs in.
        binh.next(46);
        OlaSessionTest.logIn("an", "secret1");
        OlaSessionTest.until("the buzz in binh's chat", 10, () -> Ui.chats.findChat("binh", (short) 0) != null && texts(Ui.chats.findChat("binh", (short) 0)).trim().endsWith("Ola!!!")); // not "(hh:mm): ola"
    }

    // a message of more lines than a chat keeps (maxHeight) stays in it, alone
    @Test
    public void m_aMessageLongerThanTheChatKeepsStaysInIt() throws Exception {
        // 1500 words make far more lines than a chat keeps, which exercises the maxHeight limit.
        binh.send(new Request("message").put("to", new String[] {"an"}).put("text", String.join(" ", Collections.nCopies(1500, "dai"))));
        OlaSessionTest.until("binh's long message", 10, () -> texts(Ui.chats.findChat("binh", (short) 0)).contains("dai dai"));
    }

    // a room's line before the room's chat is open opens the chat with it (unread); an's answer reaches the room
    @Test
    public void n_aRoomLineBeforeItsChatIsOpenOpensTheChat() throws Exception {
        // Without this, j_'s room chat would already exist and no line could be seen opening it.
        Ui.chats.removeChatsOfType((short) 11); // j_'s room chat closed
        Client.getInstance().openPage("rooms");
        OlaSessionTest.until("the rooms", 10, () -> Ui.getCurrentScreen() instanceof MenuScreen && Ui.roomMembers.model.isFolderSelected());
        ListEntry room = (ListEntry) Ui.roomMembers.model.items[0];
        Ui.canvas.keyPressed(-5); // an enters it, where binh is since j_
        assertEquals("an", binh.next(84).getString((short) 7));
        binh.send(new Request("directMessage").put("accountId", room.getTimestamp()).put("text", "ai o day?"));
        // The room's chat is found by the room's title and type 11.
        OlaSessionTest.until("the room's chat with binh's line", 10, () -> texts(Ui.chats.findChat(room.getTitle(), (short) 11)).contains("ai o day?"));
        assertEquals("unread", -1, Ui.chats.findChat(room.getTitle(), (short) 11).contact.badge);
        // Brings the chat opened by binh's line to the front instead of a new one.
        new JoinRoomChatAction(Ui.roomMembers).run(); // "Vao phong chat", OK: that chat in front
        OlaSessionTest.until("the question", 10, () -> OlaSessionTest.dialog() != null);
        Ui.canvas.keyPressed(-5);
        OlaSessionTest.until("the room's chat", 10, () -> Ui.getCurrentScreen() == Ui.chatScreen && texts(Ui.chatScreen.getSession()).contains("ai o day?"));
        Ui.chatScreen.mainPanel.setText("toi day");
        new SendChatTextAction(Ui.chatScreen).run();
        assertEquals("toi day", binh.next(87).getString((short) 8));
    }
}
