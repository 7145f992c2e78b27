/*
 * Fills the popup under backItem: settings and options only in mode2 0, then the password,
 * opponent and invite commands. It opens at yRow1, which is backItem's row.
 */
package unnamed;

final class SetupMenuTask implements Action {
	private MainMenuScreen owner;

	SetupMenuTask(final MainMenuScreen owner) {
		this.owner = owner;
	}

	public final void run() {
		owner.clearDialogItems();
		if (owner.mode2 == 0) {
			owner.addDialogItem(MainMenuScreen.getSettingsItem(owner));
			owner.addDialogItem(MainMenuScreen.getOptionsItem(owner));
		}
		owner.addDialogItem(owner.closeItem);
		owner.addDialogItem(owner.shareItem);
		owner.addDialogItem(owner.copyItem);
		owner.openDialog(13, owner.yRow1);
	}
}
