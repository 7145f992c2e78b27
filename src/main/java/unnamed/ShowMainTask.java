/*
 * Action whose run only calls Ui.showMain; the Client argument is ignored.
 */
package unnamed;

final class ShowMainTask implements Action {
    ShowMainTask(Client c) {
    }

    public final void run() {
        Ui.showMain();
    }
}
