package unnamed;

final class RefreshAction5 implements Action {
    private MapScreen screen;

    RefreshAction5(MapScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        this.screen.clearDialogItems();
        if (!Settings.offlineMode) {
            this.screen.addDialogItem(Labels.forwardCommand);
        }

        this.screen.addDialogItem(MapScreen.loadButton);
        this.screen.addDialogItem(MapScreen.exitButton);
        if (MapScreen.screenMode != 2 || MapScreen.userName != null && MapScreen.userName.equalsIgnoreCase(Client.getInstance().userName)) {
            this.screen.openDialog(13, MapScreen.getSecondRowY(this.screen));
        } else {
            this.screen.openDialog(13, MapScreen.getSecondRowY(this.screen));
        }
    }
}
