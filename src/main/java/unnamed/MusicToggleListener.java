/*
 * Sets Settings.bgmOn true when the panel's textureToggle is at index 0, and false for any other
 * index.
 */
package unnamed;

final class MusicToggleListener implements Action {
	private SettingsPanel owner;

	MusicToggleListener(SettingsPanel panel) {
		this.owner = panel;
	}

	@Override // unnamed.Action
	public final void run() {
		if (SettingsPanel.getTextureToggle(owner).getSelectedIndex() == 0) {
			Settings.bgmOn = true;
		} else {
			Settings.bgmOn = false;
		}
	}
}
