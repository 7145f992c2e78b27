package unnamed;

final class RefreshCanvasAction implements Action {
    private CameraScreen camera;

    RefreshCanvasAction(CameraScreen camera) {
        this.camera = camera;
    }

    public final void run() {
        this.camera.clearDialogItems();
        this.camera.addDialogItem(Settings.getHistoryStore());
        this.camera.addDialogItem(Settings.getFaqStore());
        this.camera.openDialog(13, -1);
    }
}
