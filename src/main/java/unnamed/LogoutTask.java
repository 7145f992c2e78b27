/*
 * Returns the UI home first, then logs out through AppController.
 */
package unnamed;

final class LogoutTask implements Action {
	public final void run() {
		Ui.resetHome();
		AppController.getInstance().logout();
	}
}
