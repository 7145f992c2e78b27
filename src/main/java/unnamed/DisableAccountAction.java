/*
 * Cancel branch of the mode 1 login confirmation: closes the dialog and resumes the screen.
 */
package unnamed;

final class DisableAccountAction
implements Action {
    DisableAccountAction(SaveAccountAction saveAccountAction) {
        this.action = saveAccountAction;
    }

    public final void run() {
        Ui.dismissDialog();
        this.action.screen.setSuspended(false);
    }

    private SaveAccountAction action;
}
