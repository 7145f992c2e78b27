/*
 * Completion of the XT request: closes the dialog and reports the message sent.
 */
package unnamed;

final class CloseCallback
implements Action {
    CloseCallback(XtSubmitAction xtSubmitAction) {
    }

    public final void run() {
        Ui.dismissDialog();
        Ui.showMessage(Strings.getInstance().sentMessage);
    }
}
