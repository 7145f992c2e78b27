/*
 * Only closes the confirmation that ConfirmExitAction opened.
 */
package unnamed;

final class YesAction implements Action {
    YesAction(ConfirmExitAction parent) {
    }

    @Override
    public final void run() {
        Ui.closeConfirm();
    }
}
