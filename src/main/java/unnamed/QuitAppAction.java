/*
 * Ends the application by calling notifyDestroyed on the shared MIDlet instance.
 */
package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import javax.microedition.midlet.MIDlet;

final class QuitAppAction implements Action {
    QuitAppAction(HomeScreen parent) {
    }

    @Override
    public final void run() {
        ((MIDlet) OlaMEMIDlet.instance).notifyDestroyed();
    }
}
