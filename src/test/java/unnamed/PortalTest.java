package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.OlaSessionTest.dialog;
import static unnamed.OlaSessionTest.until;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.Socket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import stubs.OlaServer;

// Jobs 16, 17 and 18 against the stand-in Ola server, one phone logged in: the portal's pages follow each other in the
// browser tab (prev/next), a web link goes to the phone's browser (error code 38), a bookmark is kept in the record store, a changed password is the one the next login takes,
// the status message reaches a contact (a second user over the protocol); then the password form's own checks.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PortalTest {
    /**
     * Each test class runs in its own JVM with its own server, so the account "cuong" is
     * registered afresh here.
     */
    static OlaServer server;

    @BeforeClass
    public static void logIn() throws Exception {
        server = new OlaServer(0).start();
        Phone.startAtLogin(server.port());
        // OlaSessionTest.register gives the account the password "secret1", which the login below
        // and d_ rely on.
        OlaSessionTest.register("cuong");
        until("registered", 10, () -> Strings.get().doneMessage.trim().equals(dialog()));
        Phone.fireUntil(AccountSettingsScreen.class);
        OlaSessionTest.logIn("cuong", "secret1");
        until("logged in", 10, () -> AppController.getInstance().ready);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    static MessageListScreen browser() {
        return (MessageListScreen) Ui.browser;
    }

    // the links (lines: false) or the lines of text the browser shows
    static String shown(boolean lines) {
        StringBuffer b = new StringBuffer();
        ObjectList items = MessageListScreen.getList(browser()).messages;
        for (int i = 0; i < items.size(); i++) {
            ChatTextItem item = (ChatTextItem) items.get(i);
            // Links show their caption, and text pages show their wrapped lines.
            b.append(lines ? String.join(" ", item.lines) : item.caption).append(' ');
        }
        return b.toString();
    }

    static String shown() {
        return shown(false);
    }

    @Test
    public void a_aPageOpensAndItsNextPageFollows() throws Exception {
        new BrowserTask(null).run();
        until("the portal's home menu", 10, () -> Ui.browser != null && Ui.getCurrentScreen() == Ui.browser && browser().index == 0);
        assertTrue(shown(), shown().contains("news"));
        AppController.getInstance().openLink("news"); // a menu line's link
        until("the news menu", 10, () -> browser().index == 1 && shown().contains("news/1"));
        new PrevItemAction(browser()).run();
        until("back on the home menu", 10, () -> browser().index == 0 && shown().contains("faq"));
        new NextItemAction(browser()).run();
        until("the news menu again", 10, () -> browser().index == 1 && shown().contains("news/1"));
        // Going back and forward adds no entry, so the history holds just the home menu and the
        // news menu.
        assertEquals(2, browser().history.size());
    }

    @Test
    public void b_aWebLinkGoesToThePhoneBrowser() throws Exception {
        // A link that is not a portal page goes to the phone's browser, and Ui.lastUrl records the
        // URL that was handed over.
        AppController.getInstance().openLink("http://wap.chat.example"); // the home menu's last line
        until("platformRequest", 10, () -> "http://wap.chat.example".equals(Ui.lastUrl));
    }

    @Test
    public void c_aBookmarkSurvivesARestart() throws Exception {
        AppController.getInstance().openLink("news/1");
        until("the text page", 10, () -> browser().index == 2);
        new TextPromptTask(browser()).run(); // "bookmark this page" under a name
        Ui.inputField.setText("Ola news");
        new SearchAction(browser()).run();
        assertEquals(null, dialog());

        // Emptying the in-memory bookmarks imitates a restart, so load() has to bring them back
        // from the record store.
        Field f = Preferences.class.getDeclaredField("bookmarks"); // restart: the memory is gone, the store is read
        f.setAccessible(true);
        f.set(null, "");
        Preferences.load();
        AppController.getInstance().openUrl("bookmark");
        assertTrue(shown(), shown().contains("news/1"));
        AppController.getInstance().openLink("news/1");
        // Expects index 4: the text page was at 2 and the bookmark list took 3.
        until("the bookmarked page", 10, () -> "news/1".equals(Settings.titleText) && browser().index == 4);
    }

    static void changePassword(String old, String password, String confirm) {
        new ChangePasswordAction(null).run();
        Ui.inputField.setText(old);
        Ui.passwordField.setText(password);
        Ui.confirmField.setText(confirm);
        new ChangePasswordConfirmAction(null).run();
    }

    @Test
    public void d_aChangedPasswordIsTheOneTheNextLoginTakes() throws Exception {
        // Leaves the password as "newpass1", which f_ then uses as the old one.
        changePassword("secret1", "newpass1", "newpass1");
        until("the done alert", 10, () -> Strings.get().doneMessage.trim().equals(dialog()));
        Phone.fireUntil(AccountSettingsScreen.class); // OK: logged out, the login form
        until("logged out", 10, () -> !AppController.getInstance().ready);
        // The old password must now be refused with code 7.
        OlaSessionTest.logIn("cuong", "secret1");
        until("the wrong-password dialog", 10, () -> dialog() != null && dialog().startsWith(Strings.get().code7Message));
        Ui.closeDialog();
        Ui.showHome();
        OlaSessionTest.logIn("cuong", "newpass1");
        until("logged in with the new one", 10, () -> AppController.getInstance().ready);
    }

    @Test
    public void e_theStatusMessageReachesAContact() throws Exception {
        // This is a second user on its own socket. The 10 s read timeout makes a packet that never
        // arrives fail the test instead of hanging it.
        try (Socket bob = new Socket("127.0.0.1", server.port())) {
            bob.setSoTimeout(10000);
            OutputStream out = bob.getOutputStream();
            out.write(AppController.encode(new Request("register").put("user", "bob").put("password", "pw")));
            out.write(AppController.encode(new Request("login").put("user", "bob").put("password", "pw")));
            out.write(AppController.encode(new Request("addFriend").put("name", "cuong").put("group", "Friends").put("provider", 0)));
            // Gives the server time to handle bob's requests before cuong's status changes.
            Thread.sleep(500);
            ProfileTask prompt = new ProfileTask(Ui.primaryContacts); // the list's "status message"
            prompt.run();
            Ui.inputField.setText("dang hoc bai");
            new SetHomeAddressConfirmAction(prompt).run();
            assertEquals("dang hoc bai", Settings.statusText);
            PacketReader in = new PacketReader(bob.getInputStream());
            Packet p;
            // Skips every packet until one of type 21 that carries field 13, the status text.
            while ((p = in.read()).type != 21 || p.getString((short) 13) == null) {
                // the list, presence and the like
            }
            assertEquals("cuong", p.getString((short) 7));
            assertEquals("dang hoc bai", p.getString((short) 13));
        }
    }

    @Test
    public void f_aMismatchedOrShortPasswordIsRefused() throws Exception {
        // Both passwords are long enough, seven characters each, and differ only in the last one,
        // so only the mismatch check can refuse them.
        changePassword("newpass1", "abcdefg", "abcdefh");
        assertEquals(Strings.get().passwordMismatchError.trim(), dialog());
        Ui.closeDialog();
        // Three matching characters, refused only for their length.
        changePassword("newpass1", "abc", "abc");
        assertEquals(Strings.get().passwordTooShortError.trim(), dialog());
        Ui.closeDialog();
    }

    @Test
    public void g_aPostShowsInItsFeed() throws Exception {
        // Starts from whatever index the earlier tests left, so every step is counted from here.
        int at = browser().index;
        AppController.getInstance().openLink("news/2");
        until("the page", 10, () -> browser().index == at + 1);
        new RssPostTask(browser()).run();
        Ui.inputField.setText("hay qua");
        new PostAction(browser(), "rss://news/2").run();
        AppController.getInstance().openLink("rss://news/2");
        until("the feed with the post", 10, () -> browser().index == at + 2 && shown(true).contains("cuong: hay qua"));
        new RssPostTask(browser()).run(); // a post on the feed's own page names the feed once
        Ui.inputField.setText("them nua");
        new PostAction(browser(), "rss://" + Settings.titleText).run();
        // A post made from the feed's own page names the feed only once.
        assertEquals("them nua rss://news/2", Ui.pendingUrl);
        AppController.getInstance().openLink("rss://news/2");
        until("the feed with both posts", 10, () -> browser().index == at + 3 && shown(true).contains("cuong: them nua"));
    }

    /**
     * Sorts after g_aPost... ("g_a" before "g_m") and before ga_, which expects this test's tab
     * still shown.
     */
    @Test
    public void g_myProfileShowsMyNameStatusAndAccountAndMyCardIsSavedForOthers() throws Exception {
        new MeScreenTask(null).run(); // the list's "Them nua", "Thong tin cua toi": the tab, the own card (11) over it
        Ui.MeScreen me = (Ui.MeScreen) Ui.meScreen;
        until("the card", 10, () -> Ui.getCurrentScreen() instanceof DetailForm);
        DetailForm card = (DetailForm) Ui.getCurrentScreen();
        DetailForm.getNameField(card).setText("Cuong Le");
        DetailForm.getSecondField(card).setText("sinh vien");
        new SaveCardAction(card).run();
        until("saved", 10, () -> Strings.get().doneMessage.trim().equals(dialog()));
        Ui.closeDialog();
        new CancelAction(card).run(); // "Huy": the tab, filled in from the profile's answer
        until("the profile's answer", 10, () -> Ui.getCurrentScreen() == me && "Ola".equals(me.fields[2].getText()));
        assertEquals("cuong", me.fields[0].getText());
        // This is the status message set in e_.
        assertEquals("dang hoc bai", me.fields[1].getText());
        try (Socket bob = new Socket("127.0.0.1", server.port())) { // a contact asks for cuong's profile
            bob.setSoTimeout(10000);
            bob.getOutputStream().write(AppController.encode(new Request("login").put("user", "bob").put("password", "pw")));
            bob.getOutputStream().write(AppController.encode(new Request("requestStatus").put("name", "cuong")));
            PacketReader in = new PacketReader(bob.getInputStream());
            Packet p;
            // Waits for the type-11 answer, the profile card.
            while ((p = in.read()).type != 11) {
                // the login's answers
            }
            assertEquals("Cuong Le", p.getString((short) 22));
            assertEquals("sinh vien", p.getString((short) 4));
        }
    }

    @Test
    public void ga_theMeTabsMenuHasItsItemsAndTheListItemGoesToTheList() throws Exception {
        assertTrue(Ui.getCurrentScreen() == Ui.meScreen);
        Ui.canvas.keyPressed(-6); // Menu: "Thong tin cua toi", "Trang thai", "Danh sach Ola" (was empty: a digit threw)
        Thread.sleep(1000);
        Ui.canvas.keyPressed('3');
        until("the Ola list", 10, () -> Ui.getCurrentScreen() == Ui.primaryContacts);
    }

    @Test
    public void h_englishFetchesTheLanguagePackIntoOneRecord() throws Exception {
        Strings.setLanguage(1); // the language setting's listener: chunk 0, then each chunk asks for the next
        until("the pack in the chunk store", 10, () -> ChunkStore.load(Settings.limit) != null);
        // Switches back to the default language, so later texts and tests are unaffected.
        Strings.setLanguage(0);
        String pack = new String(ChunkStore.load(Settings.limit), "UTF-8");
        assertTrue(pack.length() > 1024); // three chunks of the stand-in's 512 bytes at least
        assertTrue(pack.startsWith("text0=") && pack.endsWith("text39=English text number 39\n"));
    }

    @Test
    public void i_aShopCommandOfTheLoginIsSentAndAnswered() throws Exception {
        // Index 1 comes from the name|label pairs the login sent.
        assertEquals("Mua VIP", Ui.extraCommands[1].label); // 41 at login: name|label pairs
        Ui.extraCommands[1].listener.run();
        until("the shop's answer", 10, () -> shown(true).contains("vip: da dat cho cuong"));
    }

    @Test
    public void j_menuBesideTheFaqShowsThePortalsMenu() throws Exception {
        int at = browser().index;
        Settings.getMenuCommand().listener.run(); // "Menu" in a "Them" submenu (OpenMenuAction's in the list's submenu too)
        // The home menu has no title, so titleText is null.
        until("the home menu", 10, () -> browser().index == at + 1 && Settings.titleText == null && shown().contains("faq"));
    }
}
