/*
 * Deferred action that closes the open dialog, then asks the controller to delete the stored name.
 */
package unnamed;

final class DeleteTask implements Action {
    private AppController session;
    private final String name;

    DeleteTask(AppController c, String str) {
        this.session = c;
        this.name = str;
    }

    public final void run() {
        Ui.closeDialog();
        this.session.deleteTarget(this.name);
    }
}
