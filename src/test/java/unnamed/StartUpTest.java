package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.mg.ola.me.main.OlaMEMIDlet;

// Job 1: the MIDlet starts in MicroEmulator's headless host, the splash hands over to the intro screen,
// continue stores slot 20, and the next start takes the other branch.
public class StartUpTest {

    @Test
    public void introOnFirstStartContinueSavesSlot20AndNextStartSkipsIt() throws Exception {
        Phone.start();
        Phone.fireUntil(HomeScreen.class); // OK on the intro's notice
        // Slot 20 stays "0" until continue is chosen.
        assertEquals("0", Preferences.values[20]);
        Phone.fireUntil(AccountSettingsScreen.class); // continue
        assertEquals("1", Preferences.values[20]);

        Preferences.values[20] = "0"; // forget it in memory: the next start reads the record store
        // Reading "1" back proves that continue wrote slot 20 to the record store.
        OlaMEMIDlet.showStartScreen();
        assertEquals("1", Preferences.values[20]);
        assertTrue(Ui.getCurrentScreen() instanceof AccountSettingsScreen);
    }
}
