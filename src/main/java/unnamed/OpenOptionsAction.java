/*
 * Starts the wait state, then asks the client to open settings.
 */
package unnamed;

final class OpenOptionsAction
implements Action {
    OpenOptionsAction(AccountSettingsScreen accountSettingsScreen) {
    }

    public final void run() {
        Ui.beginWait();
        Client.getInstance().openSettings();
    }
}
