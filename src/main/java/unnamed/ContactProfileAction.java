/*
 * Shows the profile of the contact whose chat the screen currently holds.
 */
package unnamed;

final class ContactProfileAction implements Action {
	private GameScreen screen;

	ContactProfileAction(GameScreen form) {
		this.screen = form;
	}

	public void run() {
		Ui.showProfile(screen.currentContact.getAlias());
	}
}
