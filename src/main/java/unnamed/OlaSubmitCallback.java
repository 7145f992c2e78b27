/*
 * Completion of the OLA request from TextBoxSubmitAction: closes the dialog and reports the
 * message sent.
 */
package unnamed;

final class OlaSubmitCallback
implements Action {
    OlaSubmitCallback(TextBoxSubmitAction textBoxSubmitAction) {
    }

    public final void run() {
        Ui.dismissDialog();
        Ui.showMessage(Strings.getInstance().sentMessage);
    }
}
