package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import javax.microedition.midlet.MIDlet;

// Referenced classes of package unnamed:
//            ChatScreenController

final class OpenUpdateUrlAction
    implements Action
{

    private final String url;

    OpenUpdateUrlAction(ChatScreenController controller, String url)
    {
        this.url = url;
    }

    public final void run()
    {
        // notifyDestroyed follows the request unconditionally, so the app exits once the URL is
        // handed over; on any throw it shows failedMessage instead.
        try
        {
            ((MIDlet)OlaMEMIDlet.instance).platformRequest(url);
            ((MIDlet)OlaMEMIDlet.instance).notifyDestroyed();
        }
        catch(Throwable _ex)
        {
            Ui.showMessage(Strings.getInstance().failedMessage); // the phone could not open the new version's address
        }
    }
}
