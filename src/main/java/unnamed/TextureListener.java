/*
 * Sets Settings.allowBack from the panel's vibrateFxToggle: index 0 gives true, index 1 gives
 * false, and any other index leaves it unchanged.
 */
package unnamed;

final class TextureListener implements Action {
	private SettingsPanel owner;

	TextureListener(SettingsPanel panel) {
		this.owner = panel;
	}

	@Override // unnamed.Action
	public final void run() {
		switch (SettingsPanel.getVibrateFxToggle(owner).getSelectedIndex()) {
		case 0:
			Settings.allowBack = true;
			return;
		case 1:
			Settings.allowBack = false;
			return;
		default:
			return;
		}
	}
}
