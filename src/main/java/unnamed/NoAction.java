/*
 * Closes the confirmation and switches to screen 9.
 */
package unnamed;

final class NoAction implements Action {
    NoAction(ConfirmExitAction parent) {
    }

    @Override
    public final void run() {
        Ui.closeConfirm();
        Ui.showScreen((short) 9);
    }
}
