/*
 * Ends the wait started by ConfirmAlertListener and shows the sent message.
 */
package unnamed;

final class ConfirmedSentCallback
implements Action {
    ConfirmedSentCallback(ConfirmAlertListener confirmAlertListener) {
    }

    public final void run() {
        Ui.endWait();
        Ui.showMessage(Strings.getInstance().sentMessage);
    }
}
