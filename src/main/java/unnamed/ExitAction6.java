package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import javax.microedition.midlet.MIDlet;

// Referenced classes of package unnamed:
//            ChatScreenController

final class ExitAction6
    implements Action
{

    ExitAction6(ChatScreenController controller)
    {
    }

    public final void run()
    {
        ((MIDlet)OlaMEMIDlet.instance).notifyDestroyed();
    }
}
