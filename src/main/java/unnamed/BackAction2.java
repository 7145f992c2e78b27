package unnamed;

final class BackAction2 implements Action {
    private MapScreen screen;

    BackAction2(MapScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        if (Settings.saving && Settings.loggedIn) {
            Ui.resumeSaved();
            return;
        }

        Ui.openLink(MapScreen.getTitle(this.screen));
    }
}
