/*
 * When uploadDone is true, asks the client to send the stored file name with argument 0. Otherwise
 * it marks the UI busy, sets purpose 2 and uploads imageData.
 */
package unnamed;

final class UploadAction implements Action {
    UploadAction(CameraScreen camera) {
    }

    public final void run() {
        if (CameraScreen.uploadDone) {
            Client.getInstance().sendFile(CameraScreen.fileName, (short) 0);
        } else {
            Ui.setBusy(true);
            Ui.clearStack();
            CameraScreen.uploadPurpose = 2;
            Client.getInstance().upload(CameraScreen.imageData, (short) 1, CameraScreen.hasData);
        }

    }
}
