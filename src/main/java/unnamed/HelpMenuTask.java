/*
 * Fills the owner's popup with the store and FAQ commands from Settings, then opens it with -1 as
 * its position.
 */
package unnamed;

final class HelpMenuTask implements Action {
	private MainMenuScreen owner;

	HelpMenuTask(final MainMenuScreen owner) {
		this.owner = owner;
	}

	public final void run() {
		owner.clearDialogItems();
		owner.addDialogItem(Settings.getCommandStore());
		owner.addDialogItem(Settings.getFaqCommand());
		owner.openDialog(13, -1);
	}
}
