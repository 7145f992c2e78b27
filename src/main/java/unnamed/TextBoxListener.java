/*
 * Handles the send text box opened from the player form. Back returns to the form. OK sends
 * non-empty text for the item's media id after showing a sent alert. Copy and paste move text
 * through the shared Ui.clipboard.
 */
package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

final class TextBoxListener implements CommandListener {

    private MediaPlayerForm owner;
    private final TextBox box;

    TextBoxListener(MediaPlayerForm owner, TextBox box) {
        this.owner = owner;
        this.box = box;
    }

    public final void commandAction(Command c, Displayable d) {
        if (c.getLabel().equals(Strings.getInstance().back)) {
            OlaMEMIDlet.display.setCurrent(owner);
        } else if (c.getLabel().equals(Strings.getInstance().ok)) {
            String s = box.getString();
            // Empty text keeps the user in the box under an error alert, and nothing is sent.
            if (s == null || s.length() <= 0) {
                Alert errorAlert = new Alert(Strings.getInstance().alertTitle);
                errorAlert.setString(Strings.getInstance().emptyTextError);
                errorAlert.setType(AlertType.ERROR);

                OlaMEMIDlet.display.setCurrent(errorAlert, box);
            } else {
                Alert alert = new Alert(Strings.getInstance().alertTitle);
                alert.setString(Strings.getInstance().sentMessage);
                alert.setType(AlertType.INFO);

                // The alert is set before sendText runs, so it shows whatever the send outcome.
                OlaMEMIDlet.display.setCurrent(alert, owner);

                Client.getInstance().sendText(s, owner.item.mediaId);
            }
        } else if (c.getLabel().equals(Strings.getInstance().copy)) {
            String s = box.getString();
            // An empty box leaves the clipboard unchanged.
            if (s != null && s.length() > 0) {
                Ui.clipboard = s;
            }
        } else if (c.getLabel().equals(Strings.getInstance().paste)) {
            if (Ui.clipboard != null && Ui.clipboard.length() > 0) {
                // Over-long clipboard text is cut to the box limit: 200 characters pasted into a
                // 140-character box keep the first 140 after sanitizing.
                if (Ui.clipboard.length() > box.getMaxSize()) {
                    box.setString(Codec.sanitize(Ui.clipboard).substring(0, box.getMaxSize()));
                } else {
                    box.setString(Codec.sanitize(Ui.clipboard));
                }
            }
        }
    }
}
