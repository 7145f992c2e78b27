/*
 * Menu action that opens the main menu through Ui.showMenu.
 */
package unnamed;

final class OpenMenuAction
implements Action {
    OpenMenuAction(AccountSettingsScreen accountSettingsScreen) {
    }

    public final void run() {
        Ui.showMenu();
    }
}
