package unnamed;

final class RefreshAction2 implements Action {
    RefreshAction2(MainMenuScreen game) {
    }

    public final void run() {
        Client.getInstance().requestFolders();
    }
}
