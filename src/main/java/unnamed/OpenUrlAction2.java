package unnamed;

final class OpenUrlAction2 implements Action {
    private HomeScreen parent;

    OpenUrlAction2(HomeScreen parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        Ui.openLink(HomeScreen.getHomeUrl(parent));
    }
}
