/*
 * Closes the current dialog first, then shows the help page for argument 13.
 */
package unnamed;

final class ShowHelpAndCloseAction implements Action {
    ShowHelpAndCloseAction(final RecorderForm form) {
        super();
    }

    public final void run() {
        Ui.closeDialog();
        Ui.showHelpPage((short) 13);
    }
}
