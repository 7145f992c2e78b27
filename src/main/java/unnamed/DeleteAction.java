/*
 * Shows loading, then asks the client to delete CameraScreen.fileName.
 */
package unnamed;

final class DeleteAction implements Action {
    DeleteAction() {
    }

    @Override
    public final void run() {
        Ui.showLoading();
        Client.getInstance().delete(CameraScreen.fileName, (short) 0);
    }
}
