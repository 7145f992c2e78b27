/*
 * Runs as an action by asking the shared client instance to request folders.
 */
package unnamed;

final class RefreshListAction implements Action {
    RefreshListAction(MainMenuScreen game) {
    }

    public final void run() {
        Client.getInstance().requestFolders();
    }
}
