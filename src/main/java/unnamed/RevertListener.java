/*
 * Restores the panel's captured quality and its last saved theme through revertSettings, then
 * calls Ui.saveAndRefresh.
 */
package unnamed;

final class RevertListener implements Action {
	private SettingsPanel owner;

	RevertListener(SettingsPanel panel) {
		this.owner = panel;
	}

	@Override // unnamed.Action
	public final void run() {
		SettingsPanel.revertSettings(owner);
		Ui.saveAndRefresh();
	}
}
