/*
 * Fills the owner's popup with shared static commands and opens it at yRow0, which lines up with
 * moreItem's row in the bottom menu.
 */
package unnamed;

final class MoreMenuTask implements Action {
	private MainMenuScreen owner;

	MoreMenuTask(final MainMenuScreen owner) {
		this.owner = owner;
	}

	public final void run() {
		owner.clearDialogItems();
		owner.addDialogItem(MainMenuScreen.profileItem);
		owner.addDialogItem(MainMenuScreen.mailItem);
		owner.addDialogItem(MainMenuScreen.aboutItem);
		owner.addDialogItem(MainMenuScreen.browserItem);
		// mode2 decides which of the two alternative list commands is offered.
		if (owner.mode2 == 0) {
			owner.addDialogItem(MainMenuScreen.yahooItem);
		} else {
			owner.addDialogItem(MainMenuScreen.yahooAltItem);
		}
		owner.addDialogItem(MainMenuScreen.logoutItem);
		owner.addDialogItem(MainMenuScreen.switchUserItem);
		owner.openDialog(13, owner.yRow0);
	}
}
