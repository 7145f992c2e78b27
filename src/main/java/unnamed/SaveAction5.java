/*
 * Refills the viewer's dialog list with confirm, back, delete and copy, then opens it at
 * thirdRowY, which buildMenu computes from the visible item count. Back and copy come from static
 * fields set by the last buildMenu call, so they act on the most recently built viewer.
 */
package unnamed;

final class SaveAction5 implements Action {
    private PictureViewerScreen screen;

    SaveAction5(PictureViewerScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        this.screen.clearDialogItems();
        this.screen.addDialogItem(PictureViewerScreen.getConfirmButton());
        this.screen.addDialogItem(PictureViewerScreen.backButton);
        this.screen.addDialogItem(PictureViewerScreen.getDeleteButton());
        this.screen.addDialogItem(PictureViewerScreen.getCopyButton());
        if (PictureViewerScreen.screenMode == 2 && PictureViewerScreen.userName != null) {
            PictureViewerScreen.userName.equalsIgnoreCase(Client.getInstance().userName);
        }

        this.screen.openDialog(13, PictureViewerScreen.getThirdRowY(this.screen));
    }
}
