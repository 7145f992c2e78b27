/*
 * Refills the viewer's dialog list with the send commands and opens it at secondRowY. The list
 * holds Labels.forwardCommand unless offline, then send-to-friend and send-to-phone. secondRowY is
 * computed in buildMenu from the total item count.
 */
package unnamed;

final class RefreshAction5 implements Action {
    private PictureViewerScreen screen;

    RefreshAction5(PictureViewerScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        this.screen.clearDialogItems();
        if (!Settings.offlineMode) {
            this.screen.addDialogItem(Labels.forwardCommand);
        }

        this.screen.addDialogItem(PictureViewerScreen.loadButton);
        this.screen.addDialogItem(PictureViewerScreen.exitButton);
        if (PictureViewerScreen.screenMode != 2 || PictureViewerScreen.userName != null && PictureViewerScreen.userName.equalsIgnoreCase(Client.getInstance().userName)) {
            this.screen.openDialog(13, PictureViewerScreen.getSecondRowY(this.screen));
        } else {
            this.screen.openDialog(13, PictureViewerScreen.getSecondRowY(this.screen));
        }
    }
}
