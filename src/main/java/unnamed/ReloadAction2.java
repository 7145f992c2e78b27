/*
 * Lists each command in Ui.extraCommands in the dialog and opens it at firstRowY. buildMenu
 * creates this action only when that array is non-empty and a session token is set.
 */
package unnamed;

final class ReloadAction2 implements Action {
    private PictureViewerScreen screen;

    ReloadAction2(PictureViewerScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        this.screen.clearDialogItems();
        for (int i = 0; i < Ui.extraCommands.length; ++i) {
            this.screen.addDialogItem(Ui.extraCommands[i]);
        }

        this.screen.openDialog(13, PictureViewerScreen.getFirstRowY(this.screen));
    }
}
