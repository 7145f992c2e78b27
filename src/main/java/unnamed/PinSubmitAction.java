/*
 * Sends "ME " plus the untrimmed Ui.xtField text to address 8031 behind a wait. Text that is empty
 * after trimSpaces is ignored without a message.
 */
package unnamed;

final class PinSubmitAction
implements Action {
    PinSubmitAction(SetPinAction setPinAction) {
    }

    public final void run() {
        if (null != Ui.xtField.getText() && TextLayout.trimSpaces(Ui.xtField.getText()).length() > 0) {
            Ui.dismissDialog();
            Ui.beginWait();
            Ui.startRequest(new StringBuffer("ME ").append(String.valueOf(Ui.xtField.getText())).toString(), String.valueOf(8031), new PinDoneCallback(this));
        }
    }
}
