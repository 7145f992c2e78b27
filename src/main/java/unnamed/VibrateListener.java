/*
 * Sets Settings.allowSkip from the panel's autoSaveToggle: index 0 gives true, index 1 gives
 * false, and any other index leaves it unchanged.
 */
package unnamed;

final class VibrateListener implements Action {
	private SettingsPanel owner;

	VibrateListener(SettingsPanel panel) {
		this.owner = panel;
	}

	@Override // unnamed.Action
	public final void run() {
		switch (SettingsPanel.getAutoSaveToggle(owner).getSelectedIndex()) {
		case 0:
			Settings.allowSkip = true;
			return;
		case 1:
			Settings.allowSkip = false;
			return;
		default:
			return;
		}
	}
}
