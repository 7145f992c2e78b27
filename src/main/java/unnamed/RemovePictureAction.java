/*
 * Asks the client to remove CameraScreen.fileName; does nothing when it is null.
 */
package unnamed;

final class RemovePictureAction implements Action {
    RemovePictureAction() {
    }

    @Override
    public final void run() {
        if (CameraScreen.fileName != null) {
            Client.getInstance().remove(CameraScreen.fileName);
        }
    }
}
