/*
 * Clears the panel's dialog items so that nothing is duplicated, adds the FAQ and menu commands,
 * and then opens the dialog.
 */
package unnamed;

final class MoreMenuListener implements Action {
	private SettingsPanel owner;

	MoreMenuListener(SettingsPanel panel) {
		this.owner = panel;
	}

	@Override // unnamed.Action
	public final void run() {
		owner.clearDialogItems();
		owner.addDialogItem(Settings.getFaqCommand());
		owner.addDialogItem(Settings.getMenuCommand());
		owner.openDialog(13, -1);
	}
}
