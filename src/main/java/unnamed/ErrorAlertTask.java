/*
 * Failure callback passed with the request sent from InputFormListener: shows an error alert, and
 * after the alert is dismissed the display returns to the given form.
 */
package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Form;

final class ErrorAlertTask implements Action {
    private final Form form;

    ErrorAlertTask(InputFormListener parent, Form form) {
        this.form = form;
    }

    public final void run() {
        Alert errAlert = new Alert(Strings.getInstance().alertTitle);
        errAlert.setString(Strings.getInstance().failedMessage);
        errAlert.setType(AlertType.ERROR);

        OlaMEMIDlet.display.setCurrent(errAlert, form);
    }
}
