package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import javax.microedition.midlet.MIDlet;

final class ExitAction5 implements Action {
    ExitAction5(HomeScreen parent) {
    }

    @Override
    public final void run() {
        ((MIDlet) OlaMEMIDlet.instance).notifyDestroyed();
    }
}
