/*
 * Action whose run only calls Ui.showMain; the Client argument is ignored.
 */
package unnamed;

final class RefreshTask implements Action {
    RefreshTask(Client c) {
    }

    public final void run() {
        Ui.showMain();
    }
}
