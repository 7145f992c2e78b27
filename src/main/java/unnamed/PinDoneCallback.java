/*
 * Completion of the ME request from PinSubmitAction: closes the dialog and confirms.
 */
package unnamed;

final class PinDoneCallback
implements Action {
    PinDoneCallback(PinSubmitAction pinSubmitAction) {
    }

    public final void run() {
        Ui.dismissDialog();
        Ui.showMessage(Strings.getInstance().xtSentMessage);
    }
}
