package unnamed;

final class ReloadAction2 implements Action {
    private MapScreen screen;

    ReloadAction2(MapScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        this.screen.clearSubMenu();
        for (int i = 0; i < Ui.extraCommands.length; ++i) {
            this.screen.addSubMenuItem(Ui.extraCommands[i]);
        }

        this.screen.showSubMenu(13, MapScreen.getFirstRowY(this.screen));
    }
}
