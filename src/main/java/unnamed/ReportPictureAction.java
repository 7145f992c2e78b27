/*
 * Asks the client to report CameraScreen.fileName; does nothing when it is null.
 */
package unnamed;

final class ReportPictureAction implements Action {
    ReportPictureAction() {
    }

    @Override
    public final void run() {
        if (CameraScreen.fileName != null) {
            Client.getInstance().report(CameraScreen.fileName);
        }
    }
}
