/*
 * Runs after the send is confirmed and shows a wait prompt first. If the upload is already done,
 * it shares the stored file with the session account, closes without refresh and shows a notice.
 * Otherwise it sets purpose 1, uploads imageData and closes with refresh.
 */
package unnamed;

final class PickSourceConfirmAction implements Action {
    private PickSourceAction owner;

    PickSourceConfirmAction(PickSourceAction owner) {
        this.owner = owner;
    }

    public final void run() {
        Ui.dismissDialog();
        Ui.showPrompt(Strings.getInstance().waitMessage, true, false);
        Ui.clearStack();
        if (CameraScreen.uploadDone) {
            Ui.shareFile(Ui.session.account, CameraScreen.fileName, false);
            this.owner.camera.close(false);
            Ui.showMessage(Strings.getInstance().photoSharedNotice);
        } else {
            CameraScreen.uploadPurpose = 1;
            Client.getInstance().upload(CameraScreen.imageData, (short) 1, CameraScreen.hasData);
            this.owner.camera.close(true);
        }

    }
}
