package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import stubs.OlaServer;

// Jobs 3, 2, 4 (Ola side) against the stand-in Ola server on loopback, in this order on one phone: register a new
// account, log in with it (list screen, ping), log out (login form with the saved id); then the wrong-password and
// empty-field branches, and a dropped connection (PacketDispatcher retries, then AppController.disconnect).
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OlaSessionTest {
    /**
     * Shared by every test below: they run in name order on one phone against this one server, and
     * each starts from the screen and login state the one before it left.
     */
    static OlaServer server;

    @BeforeClass
    public static void startPhone() throws Exception {
        // Port 0 lets the server take any free port, and the phone is pointed at whatever port()
        // then reports.
        server = new OlaServer(0).start();
        Phone.startAtLogin(server.port());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    /**
     * Polls every 100 ms and fails with the message `what` once the deadline passes. The 1000L
     * widens to long before multiplying, so 30 seconds gives 30000 ms.
     */
    static void until(String what, int seconds, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!done.getAsBoolean()) {
            // The deadline is checked only after a false result, so a condition that is already
            // true passes at once.
            assertTrue(what, System.currentTimeMillis() < end);
            Thread.sleep(100);
        }
    }

    // the text of the dialog on top, or null
    static String dialog() {
        Screen top = Ui.getCurrentScreen();
        if (!(top instanceof InputDialog)) {
            return null;
        }
        try {
            // The private "lines" are joined with single spaces and trimmed, so the result matches
            // a trimmed message string however the dialog wrapped it.
            Field f = InputDialog.class.getDeclaredField("lines");
            f.setAccessible(true);
            return String.join(" ", (String[]) f.get(top)).replaceAll("\\s+", " ").trim();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void logIn(String id, String password) {
        Ui.loginScreen.userField.setText(id);
        Ui.loginScreen.passwordField.setText(password);
        // Every login here goes through this action with the byte argument 0, just as the form's
        // own command does.
        new SaveAccountAction(Ui.loginScreen, (byte) 0).run();
    }

    // the login form's "Register": fills in the registration form and submits it
    static void register(String id) {
        Ui.registerAction.run();
        RegistrationForm form = Ui.loginForm;
        // Every text input gets the password first, so any password and confirmation fields agree.
        // The name and e-mail fields are overwritten after this.
        for (int i = 0; i < form.widgets.length; i++) {
            if (form.widgets[i] instanceof TextInput) {
                ((TextInput) form.widgets[i]).setText("secret1");
            }
        }
        form.nameField.setText(id);
        form.emailField.setText(id + "@example.org");
        new SubmitRegistrationAction(form).run();
    }

    @Test
    public void a_registerANewAccount() throws Exception {
        register("tamlinh");
        until("the done alert", 10, () -> Strings.get().doneMessage.trim().equals(dialog()));
        Phone.fireUntil(AccountSettingsScreen.class); // OK: back to the login form, filled in
        assertEquals("tamlinh", Ui.loginScreen.userField.getText());

        // This depends on a_ having created "tamlinh" on this same server a moment before.
        register("tamlinh"); // the same id again
        until("the taken-name message", 10, () -> Strings.get().code6Message.trim().equals(dialog()));
        Ui.closeDialog();
    }

    @Test
    public void aa_theLoginFormsMenuShowsThePortalsMenuAndItsListItemGoesBack() throws Exception {
        // "aa_" sorts between "a_" and "b_", so this runs while no one is logged in.
        AccountSettingsScreen.removeCommand.listener.run(); // Menu -> "Menu" -> "Menu", before any login
        until("the portal's home menu", 10, () -> Ui.browser != null && Ui.getCurrentScreen() == Ui.browser);
        new ResetTask(null).run(); // its "Danh sach Ola"
        assertTrue(Ui.getCurrentScreen() instanceof AccountSettingsScreen);
    }

    @Test
    public void b_logInShowsTheListAndPings() throws Exception {
        Ui.showHome();
        logIn("tamlinh", "secret1");
        until("logged in", 10, () -> AppController.getInstance().ready);
        until("the first-start folder prompt over the list", 10, () -> Strings.get().folderPrompt.trim().equals(dialog()));
        new FolderPromptBackAction(null).run(); // "back": stay on the list
        assertTrue(Ui.getCurrentScreen() == Ui.primaryContacts && Ui.lastPing > 0);
        // aa_ already created the browser, and this checks that the command still reaches it as a
        // tab.
        new BrowserTask(null).run(); // "Trinh duyet": the reader is a tab now, also after aa_
        until("the portal's tab", 10, () -> Ui.getCurrentScreen() == Ui.browser);
    }

    @Test
    public void ba_continueOnThePromptOffersTheYahooListModeAndStartGoesBackToTheList() throws Exception {
        new LogoutTask().run();
        until("the login form", 10, () -> Ui.getCurrentScreen() instanceof AccountSettingsScreen);
        logIn("tamlinh", "secret1");
        until("the folder prompt again", 10, () -> Strings.get().folderPrompt.trim().equals(dialog()));
        Phone.fireUntil(StartScreen.class); // "Tiep tuc"
        StartScreen start = (StartScreen) Ui.getCurrentScreen();
        // Gives the start screen time to slide in, since a screen takes no keys before then.
        Thread.sleep(1000);
        for (int key : new int[] {-2, -5, -2, -5}) { // down (the list is empty), then the choice: open, "Co", pick
            Ui.canvas.keyPressed(key);
            Thread.sleep(200);
        }
        assertEquals(1, start.optionList.getSelectedIndex());
        MainMenuScreen.startCommand.listener.run(); // "Bat dau"
        until("the start question", 10, () -> Strings.get().startConfirmText.trim().equals(dialog()));
        Phone.fireUntil(BuddyListScreen.class); // OK
        // Preferences slot 19 holds "1" once the start choice has been confirmed.
        assertTrue(Ui.getCurrentScreen() == Ui.primaryContacts && "1".equals(Preferences.values[19]));
    }

    // Up and Down on the empty chats tab leave it as it is, and Left then reaches the list
    @Test
    public void bb_upAndDownOnTheEmptyChatsTabKeepTheKeysWorking() throws Exception {
        Ui.canvas.keyPressed(-4); // from the list to the tab of chats
        until("the empty chats tab", 10, () -> Ui.getCurrentScreen() == Ui.chats && Ui.chats.panel.getModel().visibleCount() == 0);
        Ui.canvas.keyPressed(-2);
        Ui.canvas.keyPressed(-1);
        Ui.canvas.keyPressed(-3);
        until("the list", 10, () -> Ui.getCurrentScreen() == Ui.primaryContacts);
    }

    @Test
    public void c_logOutGoesBackToTheLoginFormThatLogsInAgainAtOnce() throws Exception {
        new LogoutTask().run();
        until("the login form", 10, () -> Ui.getCurrentScreen() instanceof AccountSettingsScreen);
        assertFalse(AppController.getInstance().ready);
        String remembered = Preferences.values[2]; // the logout keeps the session id in the password slot
        // The remembered value is non-empty and differs from the typed password.
        assertTrue(remembered.length() > 0 && !remembered.equals("secret1"));
        AccountSettingsScreen.getOlaToggle(Ui.loginScreen).checked = true; // "Nho mat khau"
        logIn("tamlinh", remembered); // the next login with it, as the form holds it after a restart
        until("logged in again", 10, () -> AppController.getInstance().ready);
        // Both ways of logging out must leave a form that logs straight in again with nothing
        // retyped.
        for (Action logout : new Action[] {new LogoutTask(), new SwitchUserTask()}) { // "Dang xuat", "Doi nick", then "Dang nhap" at once
            logout.run();
            until("the login form", 10, () -> Ui.getCurrentScreen() instanceof AccountSettingsScreen && !AppController.getInstance().ready);
            new SaveAccountAction(Ui.loginScreen, (byte) 0).run(); // the form as shown: the session id just stored
            until("logged in with it", 10, () -> AppController.getInstance().ready);
        }
        new LogoutTask().run();
        until("the login form again", 10, () -> Ui.getCurrentScreen() instanceof AccountSettingsScreen);
    }

    @Test
    public void ca_withoutRememberingTheFormAfterALogoutKeepsWhatWasTypedAndLogsInAtOnce() throws Exception {
        AccountSettingsScreen.getOlaToggle(Ui.loginScreen).checked = false; // "Nho mat khau" not ticked
        logIn("tamlinh", "secret1");
        until("logged in", 10, () -> AppController.getInstance().ready);
        new LogoutTask().run();
        until("the login form", 10, () -> Ui.getCurrentScreen() instanceof AccountSettingsScreen && !AppController.getInstance().ready);
        new SaveAccountAction(Ui.loginScreen, (byte) 0).run(); // "Dang nhap" at once: the nick and password typed
        until("logged in again", 10, () -> AppController.getInstance().ready);
        new LogoutTask().run();
        until("the login form again", 10, () -> Ui.getCurrentScreen() instanceof AccountSettingsScreen);
    }

    @Test
    public void d_wrongPasswordAndEmptyField() throws Exception {
        logIn("tamlinh", "wrong!");
        // Uses startsWith because the code-7 dialog may show more text after the message.
        until("the code-7 dialog", 10, () -> dialog() != null && dialog().startsWith(Strings.get().code7Message));
        Ui.closeDialog();
        Ui.showHome();
        logIn("", "secret1");
        // An empty name is refused on the phone itself, so the message is already there and needs
        // no wait.
        assertEquals(Strings.get().missingNameMessage.trim(), dialog());
        Ui.closeDialog();
    }

    @Test
    public void e_aDroppedConnectionEndsTheSession() throws Exception {
        Ui.showHome();
        logIn("tamlinh", "secret1");
        until("logged in", 10, () -> AppController.getInstance().ready);
        // "e_" sorts last, so no later test in this class needs the server after this.
        server.close();
        // Allows 30 seconds, longer than elsewhere, so there is room for the dispatcher's retries
        // before the session ends.
        until("the connection-lost dialog", 30, () -> Strings.get().disconnectedMessage.trim().equals(dialog()));
        assertFalse(AppController.getInstance().ready);
    }

    @Test
    public void cb_aRememberedPasswordWithABarReadsBackTheSameAtTheNextStart() throws Exception {
        AccountSettingsScreen.getOlaToggle(Ui.loginScreen).checked = true; // "Nho mat khau"
        // A password containing '|' must still let every preference read back unchanged.
        logIn("tamlinh", "se|cret");
        until("the code-7 dialog", 10, () -> dialog() != null && dialog().startsWith(Strings.get().code7Message));
        Ui.closeDialog();
        String[] saved = Preferences.values.clone();
        // Overwriting every slot with "0" means any value that load() does not restore shows up as
        // a mismatch.
        Arrays.fill(Preferences.values, "0"); // the next start reads the record store
        Preferences.load();
        assertArrayEquals(saved, Preferences.values);
    }
}
