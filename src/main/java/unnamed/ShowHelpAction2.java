/*
 * Only closes the current dialog; used as the No choice of the recorder's delete confirmation.
 */
package unnamed;

final class ShowHelpAction2 implements Action {
    ShowHelpAction2(final RecorderForm form) {
        super();
    }

    public final void run() {
        Ui.closeDialog();
    }
}
