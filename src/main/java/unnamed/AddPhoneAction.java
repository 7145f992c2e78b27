/*
 * OK branch of the logout confirmation: opens Ui.pinBox with TextBoxSubmitAction as its callback
 * and makes it current.
 */
package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

final class AddPhoneAction
implements Action {
    AddPhoneAction(ConfirmActionMenu confirmActionMenu) {
    }

    public final void run() {
        Ui.showInputBox(Strings.getInstance().enterPinPrompt, "", 20, 3);
        Ui.pinBox.setCallback(new TextBoxSubmitAction(this));
        Ui.clearFields();
        OlaMEMIDlet.display.setCurrent(Ui.pinBox);
    }
}
