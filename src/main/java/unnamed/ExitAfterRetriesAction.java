/*
 * Counts a retry and destroys the MIDlet once the count passes 10, that is on the eleventh run;
 * the menu is hidden after the check either way.
 */
package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import javax.microedition.midlet.MIDlet;

final class ExitAfterRetriesAction implements Action
{

	public final void run()
    {
        if(++Settings.retryCount > 10)
            ((MIDlet)OlaMEMIDlet.instance).notifyDestroyed();
        Ui.hideMenu();
    }
	
}
