/*
 * Shows the done notice and logs the user out.
 */
package unnamed;

final class SignOutAction implements Action {
	private GameScreen screen;

	SignOutAction(GameScreen form) {
		this.screen = form;
	}

	public void run() {
		Ui.showNotice(Strings.getInstance().doneText);
		Ui.logout();
	}
}
