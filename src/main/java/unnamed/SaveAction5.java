package unnamed;

final class SaveAction5 implements Action {
    private MapScreen screen;

    SaveAction5(MapScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        this.screen.clearDialogItems();
        this.screen.addDialogItem(MapScreen.getConfirmButton());
        this.screen.addDialogItem(MapScreen.backButton);
        this.screen.addDialogItem(MapScreen.getDeleteButton());
        this.screen.addDialogItem(MapScreen.getCopyButton());
        if (MapScreen.screenMode == 2 && MapScreen.userName != null) {
            MapScreen.userName.equalsIgnoreCase(Client.getInstance().userName);
        }

        this.screen.openDialog(13, MapScreen.getThirdRowY(this.screen));
    }
}
