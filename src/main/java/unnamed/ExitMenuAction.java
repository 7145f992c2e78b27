package unnamed;

final class ExitMenuAction implements Action {
    private MapScreen screen;

    ExitMenuAction(MapScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        this.screen.clearSubMenu();
        this.screen.addSubMenuItem(Settings.getExitCommand());
        this.screen.addSubMenuItem(Settings.getHideCommand());
        this.screen.showSubMenu(13, -1);
    }
}
