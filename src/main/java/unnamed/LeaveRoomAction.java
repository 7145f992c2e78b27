/*
 * Closes the client session for the menu's user when the screen has a menu, then returns to the
 * main menu in both cases.
 */
package unnamed;

final class LeaveRoomAction implements Action {
    private MenuScreen screen;

    LeaveRoomAction(final MenuScreen screen) {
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
