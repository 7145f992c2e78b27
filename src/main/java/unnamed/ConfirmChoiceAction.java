/*
 * Confirm handler for the choice menu; it hides progress and sets UI status 9.
 */
package unnamed;

final class ConfirmChoiceAction implements Action {
    ConfirmChoiceAction(ShowChoiceMenuAction owner) {
    }

    public final void run() {
        Ui.hideProgress();
        Ui.setStatus((short) 9);
    }
}
