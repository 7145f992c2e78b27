package unnamed;

final class CloseAction2 implements Action {
    private MenuScreen screen;

    CloseAction2(final MenuScreen screen) {
        super();
        this.screen = screen;
    }

    public final void run() {
        if (MenuScreen.getMenu(this.screen) != null) {
            Client.getInstance().closeSession(MenuScreen.getMenu(this.screen).getUserId());
        }
        Ui.showMainMenu();
    }
}
