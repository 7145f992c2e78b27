/*
 * Type 0, the login screen's first mode, quits the MIDlet; any other value returns to the main
 * screen instead.
 */
package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

final class ExitOrBackAction
implements Action {
    ExitOrBackAction(AccountSettingsScreen accountSettingsScreen, byte by) {
        this.type = by;
    }

    public final void run() {
        if (this.type == 0) {
            OlaMEMIDlet.instance.notifyDestroyed();
            return;
        }
        Ui.returnToMain();
    }

    private final byte type;
}
