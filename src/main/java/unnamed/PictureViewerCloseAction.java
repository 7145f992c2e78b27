/*
 * Turns offline mode off, then returns to the home screen.
 */
package unnamed;

final class PictureViewerCloseAction implements Action {
    PictureViewerCloseAction(PictureViewerScreen parent) {
    }

    @Override
    public final void run() {
        Settings.offlineMode = false;
        Ui.goHome();
    }
}
