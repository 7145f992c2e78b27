package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import javax.microedition.midlet.MIDlet;

// Referenced classes of package unnamed:
//            ChatScreenController

final class HaltOkAction
    implements Action
{

    HaltOkAction(ChatScreenController controller)
    {
    }

    public final void run()
    {
        ((MIDlet)OlaMEMIDlet.instance).notifyDestroyed();
    }
}
