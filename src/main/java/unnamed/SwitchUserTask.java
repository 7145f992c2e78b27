/*
 * Returns home first, then calls AppController.logoutAll.
 */
package unnamed;

final class SwitchUserTask implements Action {
	public final void run() {
		Ui.resetHome();
		AppController.getInstance().logoutAll();
	}
}
