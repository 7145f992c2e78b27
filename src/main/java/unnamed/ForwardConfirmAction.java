/*
 * Passes the text typed in Ui.inputBox and CameraScreen.timestamp to Client.forward; on null or
 * empty input nothing happens and the dialog stays open.
 */
package unnamed;

final class ForwardConfirmAction implements Action {
    ForwardConfirmAction(ForwardAction parent) {
    }

    @Override
    public final void run() {
        if (Ui.inputBox.getText() != null && Ui.inputBox.getText().length() > 0) {
            Ui.closeDialog();
            Ui.showLoading();
            Client.getInstance().forward(Ui.inputBox.getText(), CameraScreen.timestamp);
        }
    }
}
