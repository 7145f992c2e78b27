/*
 * Fills the camera screen's dialog with the FAQ and menu commands from Settings and opens that
 * dialog.
 */
package unnamed;

final class RefreshCanvasAction implements Action {
    private CameraScreen camera;

    RefreshCanvasAction(CameraScreen camera) {
        this.camera = camera;
    }

    public final void run() {
        this.camera.clearDialogItems();
        this.camera.addDialogItem(Settings.getFaqCommand());
        this.camera.addDialogItem(Settings.getMenuCommand());
        this.camera.openDialog(13, -1);
    }
}
