/*
 * Refills the viewer's dialog list with the shared mute, remove and report commands and opens it,
 * passing -1 where other menus pass a row Y.
 */
package unnamed;

final class ClearAction implements Action {
    private PictureViewerScreen screen;

    ClearAction(PictureViewerScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        this.screen.clearDialogItems();
        this.screen.addDialogItem(PictureViewerScreen.muteButton);
        this.screen.addDialogItem(PictureViewerScreen.removeButton);
        this.screen.addDialogItem(PictureViewerScreen.reportButton);
        this.screen.openDialog(13, -1);
    }
}
