/*
 * Shows the UI selection through Ui.showSelection; the owner argument is ignored.
 */
package unnamed;

final class ShowSelectionAction implements Action {
    ShowSelectionAction(MainMenuScreen game) {
    }

    public final void run() {
        Ui.showSelection();
    }
}
