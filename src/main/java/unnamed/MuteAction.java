/*
 * Asks the client to mute CameraScreen.fileName; does nothing when it is null.
 */
package unnamed;

final class MuteAction implements Action {
    MuteAction() {
    }

    @Override
    public final void run() {
        if (CameraScreen.fileName != null) {
            Client.getInstance().mute(CameraScreen.fileName);
        }
    }
}
