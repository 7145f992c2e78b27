/*
 * Sets Ui.soundOn true only when the panel's sound toggle is at index 0.
 */
package unnamed;

final class SoundToggleListener implements Action {
	private SettingsPanel owner;

	SoundToggleListener(SettingsPanel panel) {
		this.owner = panel;
	}

	@Override // unnamed.Action
	public final void run() {
		Ui.soundOn = SettingsPanel.getSoundToggle(owner).getSelectedIndex() == 0;
	}
}
