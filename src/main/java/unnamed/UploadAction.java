package unnamed;

final class UploadAction implements Action {
    UploadAction(CameraScreen camera) {
    }

    public final void run() {
        if (CameraScreen.uploadDone) {
            Client.getInstance().requestFile(CameraScreen.fileName, (short) 0);
        } else {
            Ui.setBusy(true);
            Ui.clearStack();
            CameraScreen.mode3 = 2;
            Client.getInstance().sendImage(CameraScreen.imageData, CameraScreen.hasData);
        }

    }
}
