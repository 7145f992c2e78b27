/*
 * Success callback for the request sent from InputFormListener: shows a done alert, and once it is
 * dismissed the display returns to the player form, not the input form.
 */
package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

final class SuccessAlertTask implements Action {

    private InputFormListener parent;

    SuccessAlertTask(InputFormListener parent) {
        this.parent = parent;
    }

    public final void run() {
        Alert alert = new Alert(Strings.getInstance().alertTitle);
        alert.setString(Strings.getInstance().doneMessage);
        alert.setType(AlertType.INFO);

        OlaMEMIDlet.display.setCurrent(alert, parent.owner);
    }
}
