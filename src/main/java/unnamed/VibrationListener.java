/*
 * Sets Settings.vibrateEnabled true only when the panel's vibration toggle is at index 0.
 */
package unnamed;

final class VibrationListener implements Action {
	private SettingsPanel owner;

	VibrationListener(SettingsPanel panel) {
		this.owner = panel;
	}

	@Override // unnamed.Action
	public final void run() {
		Settings.vibrateEnabled = SettingsPanel.getVibrationToggle(owner).getSelectedIndex() == 0;
	}
}
