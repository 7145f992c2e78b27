/*
 * Command action that shows the home screen through Ui.
 */
package unnamed;

final class ShowHomeAction implements Action {

    ShowHomeAction(BuddyListScreen screen) {
    }

    public final void run() {
        Ui.showHome();
    }
}
