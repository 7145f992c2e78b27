/*
 * Shows the busy notice when an upload is already done. Otherwise it marks the UI busy and uploads
 * imageData, then resets the purpose to 0 after the upload call.
 */
package unnamed;

final class SaveAction implements Action {
    SaveAction(CameraScreen camera) {
    }

    public final void run() {
        if (CameraScreen.uploadDone) {
            Ui.showMessage(Strings.getInstance().busyNotice);
        } else {
            Ui.setBusy(true);
            Ui.clearStack();
            Client.getInstance().upload(CameraScreen.imageData, (short) 1, CameraScreen.hasData);
            CameraScreen.uploadPurpose = 0;
        }

    }
}
