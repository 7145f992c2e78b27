/*
 * Copies the panel's touch toggle into Ui.touchEnabled, index 0 true and 1 false, and then calls
 * Preferences apply. Any other index does nothing, not even apply.
 */
package unnamed;

final class ApplyListener implements Action {
	private SettingsPanel owner;

	ApplyListener(SettingsPanel panel) {
		this.owner = panel;
	}

	@Override // unnamed.Action
	public final void run() {
		switch (SettingsPanel.getTouchToggle(owner).getSelectedIndex()) {
		case 0:
			Ui.touchEnabled = true;
			Preferences.getInstance().apply();
			return;
		case 1:
			Ui.touchEnabled = false;
			Preferences.getInstance().apply();
			return;
		default:
			return;
		}
	}
}
