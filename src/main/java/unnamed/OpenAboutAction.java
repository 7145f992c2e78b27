/*
 * Menu action that opens the about view through Ui.showAbout.
 */
package unnamed;

final class OpenAboutAction
implements Action {
    OpenAboutAction(AccountSettingsScreen accountSettingsScreen) {
    }

    public final void run() {
        Ui.showAbout();
    }
}
