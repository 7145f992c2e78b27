/*
 * Writes the panel's current choices into Preferences through saveSettings, then calls
 * Ui.saveAndRefresh.
 */
package unnamed;

final class SaveListener implements Action {
	private SettingsPanel owner;

	SaveListener(SettingsPanel panel) {
		this.owner = panel;
	}

	@Override // unnamed.Action
	public final void run() {
		SettingsPanel.saveSettings(owner);
		Ui.saveAndRefresh();
	}
}
