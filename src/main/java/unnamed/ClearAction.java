package unnamed;

final class ClearAction implements Action {
    private MapScreen screen;

    ClearAction(MapScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        this.screen.clearSubMenu();
        this.screen.addSubMenuItem(MapScreen.muteButton);
        this.screen.addSubMenuItem(MapScreen.removeButton);
        this.screen.addSubMenuItem(MapScreen.reportButton);
        this.screen.showSubMenu(13, -1);
    }
}
