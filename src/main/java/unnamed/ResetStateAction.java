/*
 * Resets UI state through Ui.resetState and shows the reset notice.
 */
package unnamed;

final class ResetStateAction implements Action {
    ResetStateAction(MainMenuScreen game) {
    }

    public final void run() {
        Ui.resetState();
        Ui.showNotice(Strings.getInstance().resetNotice, 3);
    }
}
