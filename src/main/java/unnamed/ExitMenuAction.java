/*
 * Refills the viewer's dialog list with the exit and hide commands from Settings, then opens it
 * with -1 as the row position.
 */
package unnamed;

final class ExitMenuAction implements Action {
    private PictureViewerScreen screen;

    ExitMenuAction(PictureViewerScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        this.screen.clearDialogItems();
        this.screen.addDialogItem(Settings.getExitCommand());
        this.screen.addDialogItem(Settings.getHideCommand());
        this.screen.openDialog(13, -1);
    }
}
