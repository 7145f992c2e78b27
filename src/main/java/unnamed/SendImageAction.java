/*
 * Runs only when the trimmed input is non-empty. It stores the untrimmed text as
 * CameraScreen.recipient, closes the dialog, sets purpose 3, marks the UI busy and uploads
 * imageData.
 */
package unnamed;

final class SendImageAction implements Action {
    SendImageAction(ChooseSendMenuAction owner) {
    }

    public final void run() {
        if (TextLayout.trimSpaces(Ui.inputBox.getText()) != null && TextLayout.trimSpaces(Ui.inputBox.getText()).length() > 0) {
            CameraScreen.recipient = Ui.inputBox.getText();
            Ui.dismissDialog();
            CameraScreen.uploadPurpose = 3;
            Ui.setBusy(true);
            Ui.clearStack();
            Client.getInstance().upload(CameraScreen.imageData, (short) 1, CameraScreen.hasData);
        }

    }
}
