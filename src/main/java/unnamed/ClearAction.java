package unnamed;

final class ClearAction implements Action {
    private MapScreen screen;

    ClearAction(MapScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        this.screen.clearDialogItems();
        this.screen.addDialogItem(MapScreen.muteButton);
        this.screen.addDialogItem(MapScreen.removeButton);
        this.screen.addDialogItem(MapScreen.reportButton);
        this.screen.openDialog(13, -1);
    }
}
