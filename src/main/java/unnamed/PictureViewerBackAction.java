package unnamed;

final class PictureViewerBackAction implements Action {
    private MapScreen screen;

    PictureViewerBackAction(MapScreen screen) {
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
