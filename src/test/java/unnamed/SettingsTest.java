package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

import com.mg.ola.me.main.OlaMEMIDlet;

// Job 19: the settings panel (login screen's options), its changes apply at once, save keeps them in RMS
// through Preferences for the next start (opening an entry leaves the sound choice alone), and revert goes back to
// the saved theme and picture quality.
public class SettingsTest {

    /**
     * There is no fixed method order here, so every test ends back on the login form.
     */
    @BeforeClass
    public static void startAtLogin() throws Exception {
        // No extra jad lines, so the build's jad is used as it is and no Ola server is involved.
        Phone.start();
        Phone.fireUntil(HomeScreen.class);
        Phone.fireUntil(AccountSettingsScreen.class);
    }

    private static SettingsPanel openPanel() throws InterruptedException {
        new OpenOptionsAction((AccountSettingsScreen) Ui.getCurrentScreen()).run();
        assertTrue(Ui.getCurrentScreen() instanceof SettingsPanel);
        return (SettingsPanel) Ui.getCurrentScreen();
    }

    private static void press(int... keys) throws InterruptedException {
        for (int i = 0; i < keys.length; i++) {
            Ui.canvas.keyPressed(keys[i]);
            Thread.sleep(100);
        }
    }

    @Test
    public void savedSettingsSurviveARestartAndTheLanguageSwitchesAtOnce() throws Exception {
        openPanel();
        assertTrue(Strings.getInstance() instanceof DefaultStrings);
        // -2 moves down and -4 moves right, and each change applies at once.
        press(-2, -4); // down to sound, right: off
        assertFalse(Ui.soundOn);
        press(-2, -2, -2, -2, -4); // down to language, right: English
        assertTrue(Strings.getInstance() instanceof EnglishStrings);
        press(-6);
        Thread.sleep(300);
        // 49 is the key '1'.
        press(49); // menu item 1: save
        // Waits up to 3 s for the save to return to the login form.
        for (int i = 0; i < 30 && !(Ui.getCurrentScreen() instanceof AccountSettingsScreen); i++) {
            Thread.sleep(100);
        }
        assertTrue(Ui.getCurrentScreen() instanceof AccountSettingsScreen);
        // The asserts show slot 12 holds the sound choice ("0", off) and slot 16 the language
        // ("1", English).
        assertEquals("0", Preferences.values[12]);
        assertEquals("1", Preferences.values[16]);

        // restart: forget everything in memory, the start reads the record store
        Arrays.fill(Preferences.values, "0");
        Ui.soundOn = true;
        // Resets what is in memory as well, so the asserts below can only pass if the start screen
        // reads the record store.
        Strings.setLanguage(0);
        OlaMEMIDlet.showStartScreen();
        assertFalse(Ui.soundOn);
        assertTrue(Strings.getInstance() instanceof EnglishStrings);
        // Back to the default language for the other tests.
        Strings.setLanguage(0);

        // opening an inbox entry (its callback sets Settings.soundEnabled, a flag of its own) leaves the choice alone
        new ChatScreenController().signalObservers(new AccountRecord[] {EntryListTest.account(8, "Inbox", EntryListTest.entry(201, "Watch", 2, 900, 0))});
        EntryListScreen list = (EntryListScreen) Ui.getCurrentScreen();
        OlaListsTest.cursorOn(list, "8", 201);
        new OpenEntryCallback(list).run();
        Ui.showHome();
        // Index 1 is "Off".
        assertEquals(1, SettingsPanel.getSoundToggle(openPanel()).getSelectedIndex()); // "Off"
        Ui.showHome();
    }

    @Test
    public void revertGoesBackToTheSavedThemeAndQuality() throws Exception {
        int theme = Ui.themeIndex;
        int quality = Settings.columns;
        SettingsPanel panel = openPanel();
        press(-4); // the theme picker has the focus: next theme, applied at once
        // The theme index wraps, so the last theme plus one gives 0.
        assertEquals((theme + 1) % Ui.themes.length, Ui.themeIndex);
        // Quality has four choices and wraps the same way, so 3 becomes 0.
        SettingsPanel.getQualityChoice(panel).select((quality + 1) % 4, true);
        assertEquals((quality + 1) % 4, Settings.columns);
        new RevertListener(panel).run();
        assertEquals(theme, Ui.themeIndex);
        assertEquals(quality, Settings.columns);
        assertTrue(Ui.getCurrentScreen() instanceof AccountSettingsScreen);
    }

    @Test
    public void aChatsNotificationFlagsFollowItsCheckBoxesAndMuteClearsTheOthers() throws Exception {
        GameScreen chat = new GameScreen();
        chat.currentContact = new UserRecord();
        chat.currentContact.id = "friend1";
        Ui.showScreen(chat, true);
        new NotificationOptionsAction(chat).run(); // permission 0: sound, vibration and hints checked
        assertTrue(Settings.soundOption.checked && Settings.hintsOption.checked && !Settings.mutedOption.checked);
        press(-2, -2, -2, -5); // down to "mute", check it
        assertFalse(Settings.soundOption.checked || Settings.vibrateOption.checked || Settings.hintsOption.checked);
        press(-2, -5); // the dialog's first button: OptionsConfirmAction
        // 2 | 4 | 8 is 14.
        assertEquals(2 | 4 | 8, chat.currentContact.getPermission());
        assertTrue(Ui.getCurrentScreen() == chat);
        Ui.showHome(); // back to the login form for the other tests
    }

    @Test
    public void theOwnEntryFormRefusesAnEmptyNameAndOtherEntriesAreReadOnly() throws Exception {
        Ui.showEntry("someone", "Title", "text", 0L, null, (byte) 0);
        assertTrue(Ui.getCurrentScreen() instanceof DetailForm);
        assertEquals(2, Ui.getCurrentScreen().menuItems.size()); // refresh and cancel: no save for another user's entry
        Ui.goBack();

        Ui.showEntry(null, "Title", "text", 0L, null, (byte) 0); // the own entry
        DetailForm form = (DetailForm) Ui.getCurrentScreen();
        DetailForm.getNameField(form).setText("");
        new SaveCardAction(form).run();
        assertTrue(Ui.getCurrentScreen() instanceof InputDialog); // the warning, nothing sent
        // The focus moves to the empty name field.
        assertTrue(DetailForm.getNameField(form).isFocused());
        Ui.showHome();
    }

    @Test
    public void theOwnEntrysEmptyDateKeepsItsLowestDayWhenTyped() throws Exception {
        Ui.showEntry(null, "Title", "text", 0L, null, (byte) 0); // no date yet: 01 - 01 - 1900
        DateItem date = DetailForm.getDateField((DetailForm) Ui.getCurrentScreen());
        Ui.getCurrentScreen().deselectAll();
        date.setFocused(true);
        press('0', '0'); // day 00: back to 01 as the cursor moves on to the month
        Calendar day = Calendar.getInstance();
        day.setTime(new Date(date.getDateMillis()));
        Ui.showHome();
        // The day was read before leaving the form, so leaving first does not change it.
        assertEquals(1, day.get(Calendar.DAY_OF_MONTH));
    }
}
