/*
 * When saving while logged in, resumes the saved state; otherwise passes the viewer's title2
 * string to Ui.openLink.
 */
package unnamed;

final class PictureViewerBackAction implements Action {
    private PictureViewerScreen screen;

    PictureViewerBackAction(PictureViewerScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        if (Settings.saving && Settings.loggedIn) {
            Ui.resumeSaved();
            return;
        }

        Ui.openLink(PictureViewerScreen.getTitle(this.screen));
    }
}
