/*
 * Handles the commands of the phone-number form opened by the player's save command. OK with text
 * shows a pending alert that stays until replaced, then sends a request carrying the number, the
 * session id and the item's media id. SuccessAlertTask and ErrorAlertTask are the request's
 * completion callbacks. OK with an empty field shows an error and returns to the form, and any
 * other command goes back to the player form.
 */
package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

final class InputFormListener implements CommandListener {
    final MediaPlayerForm owner;
    private final TextField input;
    private final Form form;

    InputFormListener(MediaPlayerForm owner, TextField input, Form form) {
        this.owner = owner;
        this.input = input;
        this.form = form;
    }

    public final void commandAction(Command c, Displayable d) {
        // Commands are told apart by label, so the OK label must differ from the cancel label.
        if (c.getLabel().equals(Strings.getInstance().ok)) {
            String result = input.getString();
            if (result != null && result.length() > 0) {
                Alert alert = new Alert(Strings.getInstance().alertTitle);
                alert.setString(Strings.getInstance().pendingMessage);
                alert.setType(AlertType.INFO);
                alert.setTimeout(Alert.FOREVER);
                OlaMEMIDlet.display.setCurrent(alert);

                Ui.sendRequest("olam 39 4 " + result + " 7 " + OlaMEMIDlet.sessionId + " 24 " + owner.item.mediaId, String.valueOf(8231), new SuccessAlertTask(this), new ErrorAlertTask(this, form));
            } else {
                Alert alert = new Alert(Strings.getInstance().alertTitle);
                alert.setString(Strings.getInstance().emptyInputError);
                alert.setType(AlertType.ERROR);
                OlaMEMIDlet.display.setCurrent(alert, form);
            }
        } else {
            OlaMEMIDlet.display.setCurrent(owner);
        }
    }
}
