/*
 * Exits the application through Ui.exit(); the screen argument is not stored.
 */
package unnamed;

final class RoomsExitAction implements Action {
    RoomsExitAction(final MenuScreen screen) {
        super();
    }

    public final void run() {
        Ui.exit();
    }
}
