/*
 * Submit callback for Ui.pinBox: a null entry or one shorter than eight characters only shows a
 * message. Otherwise Ui.clearFields runs and "OLA " plus the entry goes to address 8331 behind a
 * wait.
 */
package unnamed;

import javax.microedition.lcdui.TextBox;

final class TextBoxSubmitAction
implements Action {
    TextBoxSubmitAction(AddPhoneAction addPhoneAction) {
    }

    public final void run() {
        if (null == ((TextBox)Ui.pinBox).getString() || ((TextBox)Ui.pinBox).getString().length() < 8) {
            Ui.showMessage(Strings.getInstance().pinTooShortMessage);
            return;
        }
        Ui.clearFields();
        Ui.beginWait();
        Ui.startRequest(new StringBuffer("OLA ").append(String.valueOf(((TextBox)Ui.pinBox).getString())).toString(), String.valueOf(8331), new OlaSubmitCallback(this));
    }
}
