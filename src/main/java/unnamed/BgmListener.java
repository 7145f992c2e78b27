/*
 * Sets Settings.dirty from the panel's soundFxToggle: index 0 gives true, index 1 gives false, and
 * any other index leaves it unchanged.
 */
package unnamed;

final class BgmListener implements Action {
	private SettingsPanel owner;

	BgmListener(SettingsPanel panel) {
		this.owner = panel;
	}

	@Override // unnamed.Action
	public final void run() {
		switch (SettingsPanel.getSoundFxToggle(owner).getSelectedIndex()) {
		case 0:
			Settings.dirty = true;
			return;
		case 1:
			Settings.dirty = false;
			return;
		default:
			return;
		}
	}
}
