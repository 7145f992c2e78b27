package unnamed;

final class CloseAction3 implements Action {
    CloseAction3(MapScreen parent) {
    }

    @Override
    public final void run() {
        Settings.offlineMode = false;
        Ui.goHome();
    }
}
