/*
 * Menu action that closes the given camera screen without refreshing the chat.
 */
package unnamed;

final class CameraCloseAction implements Action {
    private CameraScreen camera;

    CameraCloseAction(CameraScreen camera) {
        this.camera = camera;
    }

    public final void run() {
        this.camera.close(false);
    }
}
