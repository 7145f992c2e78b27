/*
 * Action that cancels pending work, closes the dialog and clears input, then records the name as
 * the controller's current name and renames with it.
 */
package unnamed;

final class RenameTask implements Action {
    private AppController session;
    private final String name;

    RenameTask(AppController c, String str) {
        this.session = c;
        this.name = str;
    }

    public final void run() {
        this.session.cancelPending();
        Ui.closeDialog();
        Ui.clearInput();
        this.session.currentName = this.name;
        this.session.rename(this.name);
    }
}
