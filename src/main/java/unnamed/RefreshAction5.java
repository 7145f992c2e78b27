package unnamed;

final class RefreshAction5 implements Action {
    private MapScreen screen;

    RefreshAction5(MapScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        this.screen.clearSubMenu();
        if (!Settings.offlineMode) {
            this.screen.addSubMenuItem(Labels.mainCommand);
        }

        this.screen.addSubMenuItem(MapScreen.loadButton);
        this.screen.addSubMenuItem(MapScreen.exitButton);
        if (MapScreen.screenMode != 2 || MapScreen.userName != null && MapScreen.userName.toLowerCase().equals(Client.getInstance().currentUser)) {
            this.screen.showSubMenu(13, MapScreen.getSecondRowY(this.screen));
        } else {
            this.screen.showSubMenu(13, MapScreen.getSecondRowY(this.screen));
        }
    }
}
