package unnamed;

final class SaveAction5 implements Action {
    private MapScreen screen;

    SaveAction5(MapScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        this.screen.clearSubMenu();
        this.screen.addSubMenuItem(MapScreen.getConfirmButton());
        this.screen.addSubMenuItem(MapScreen.backButton);
        this.screen.addSubMenuItem(MapScreen.getDeleteButton());
        this.screen.addSubMenuItem(MapScreen.getCopyButton());
        if (MapScreen.screenMode == 2 && MapScreen.userName != null) {
            MapScreen.userName.toLowerCase().equals(Client.getInstance().currentUser);
        }

        this.screen.showSubMenu(13, MapScreen.getThirdRowY(this.screen));
    }
}
