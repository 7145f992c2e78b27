/*
 * Sends a game invitation to the current chat's contact by alias.
 */
package unnamed;

final class InviteAction implements Action {
	private GameScreen screen;

	InviteAction(GameScreen form) {
		this.screen = form;
	}

	public void run() {
		Ui.invite(screen.currentContact.getAlias());
	}
}
