package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.app.Headless;

import com.mg.ola.me.main.OlaMEMIDlet;

// Job 1: the MIDlet starts in MicroEmulator's headless host, the splash hands over to the intro screen,
// continue stores slot 20, and the next start takes the other branch.
public class StartUpTest {

    @Test
    public void introOnFirstStartContinueSavesSlot20AndNextStartSkipsIt() throws Exception {
        Headless.main(new String[] {"--usesystemclassloader", "--propertiesjad", "target/OlaME.jad",
                "com.mg.ola.me.main.OlaMEMIDlet"});
        long end = System.currentTimeMillis() + 30000;
        while (Ui.canvas == null || OlaMEMIDlet.display.getCurrent() != Ui.canvas) {
            assertTrue("the splash hands over", System.currentTimeMillis() < end);
            Thread.sleep(100);
        }
        fireUntil(HomeScreen.class); // OK on the intro's notice
        assertEquals("0", Preferences.values[20]);
        fireUntil(AccountSettingsScreen.class); // continue
        assertEquals("1", Preferences.values[20]);

        Preferences.values[20] = "0"; // forget it in memory: the next start reads the record store
        OlaMEMIDlet.showStartScreen();
        assertEquals("1", Preferences.values[20]);
        assertTrue(Ui.getCurrentScreen() instanceof AccountSettingsScreen);
    }

    // the fire key, pressed until the screen it leads to is shown (a screen takes keys once it has slid in)
    private static void fireUntil(Class screen) throws InterruptedException {
        for (int i = 0; i < 50 && !screen.isInstance(Ui.getCurrentScreen()); i++) {
            Ui.canvas.keyPressed(-5);
            Thread.sleep(200);
        }
        assertTrue(screen.getName(), screen.isInstance(Ui.getCurrentScreen()));
    }
}
