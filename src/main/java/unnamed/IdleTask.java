/*
 * Action whose run only calls Ui.showMain; the Client argument is ignored.
 */
package unnamed;

final class IdleTask implements Action {
    IdleTask(Client c) {
    }

    public final void run() {
        Ui.showMain();
    }
}
