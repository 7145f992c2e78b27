package unnamed;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;

import org.microemu.app.Headless;

import com.mg.ola.me.main.OlaMEMIDlet;

// Test helper: runs OlaME in MicroEmulator's headless host (one MIDlet per JVM: surefire forks one JVM per
// test class) and presses its keys the way a user would.
final class Phone {
    private Phone() {
    }

    // starts the MIDlet with target/OlaME.jad plus extra "Key: value" lines, and waits until the splash hands over
    static void start(String... jadLines) throws Exception {
        // The file is deleted when the JVM exits.
        File jad = File.createTempFile("olame", ".jad");
        jad.deleteOnExit();
        FileWriter w = new FileWriter(jad);
        // the build's jad, less the keys that the extra lines set again
        for (String line : java.nio.file.Files.readAllLines(new File(System.getProperty("olame.jad", "target/OlaME.jad")).toPath())) {
            boolean replaced = false;
            for (int i = 0; i < jadLines.length; i++) {
                replaced |= line.startsWith(jadLines[i].substring(0, jadLines[i].indexOf(':') + 1));
            }
            if (!replaced) {
                w.write(line + "\n");
            }
        }
        // The extra lines go last, after the build's remaining lines.
        for (int i = 0; i < jadLines.length; i++) {
            w.write(jadLines[i] + "\n");
        }
        w.close();
        Headless.main(new String[] {"--usesystemclassloader", "--impl", "stubs.SmsOutbox", "--propertiesjad", jad.getPath(),
                "com.mg.ola.me.main.OlaMEMIDlet"});
        long end = System.currentTimeMillis() + 30000;
        // Waits up to 30 s for the display to show the app's canvas.
        while (Ui.canvas == null || OlaMEMIDlet.display.getCurrent() != Ui.canvas) {
            assertTrue("the splash hands over", System.currentTimeMillis() < end);
            Thread.sleep(100);
        }
    }

    // starts against the Ola stand-in on that loopback port and goes on past the intro to the login form
    static void startAtLogin(int olaPort) throws Exception {
        start("Ola-Server: socket://127.0.0.1:" + olaPort);
        fireUntil(HomeScreen.class);
        fireUntil(AccountSettingsScreen.class);
    }

    // presses a key until the screen it leads to is shown (a screen takes keys once it has slid in)
    static void pressUntil(int key, Class screen) throws InterruptedException {
        // Makes up to 50 presses 200 ms apart, about 10 s in all, and none at all if the screen is
        // already shown.
        for (int i = 0; i < 50 && !screen.isInstance(Ui.getCurrentScreen()); i++) {
            Ui.canvas.keyPressed(key);
            Thread.sleep(200);
        }
        assertTrue(screen.getName() + " shown, not " + Ui.getCurrentScreen(), screen.isInstance(Ui.getCurrentScreen()));
    }

    static void fireUntil(Class screen) throws InterruptedException {
        // -5 is the select key here, the same one the tests press for OK and fire.
        pressUntil(-5, screen);
    }
}
