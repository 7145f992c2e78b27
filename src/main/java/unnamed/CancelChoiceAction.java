/*
 * Cancel handler for the choice menu; it only hides the progress display.
 */
package unnamed;

final class CancelChoiceAction implements Action {
    CancelChoiceAction(ShowChoiceMenuAction owner) {
    }

    public final void run() {
        Ui.hideProgress();
    }
}
