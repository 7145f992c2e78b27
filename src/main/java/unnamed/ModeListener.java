/*
 * Sets Settings.showIcons from the panel's shadowToggle: index 0 gives true, index 1 gives false,
 * and any other index leaves it unchanged.
 */
package unnamed;

final class ModeListener implements Action {
	private SettingsPanel owner;

	ModeListener(SettingsPanel panel) {
		this.owner = panel;
	}

	@Override // unnamed.Action
	public final void run() {
		switch (SettingsPanel.getShadowToggle(owner).getSelectedIndex()) {
		case 0:
			Settings.showIcons = true;
			return;
		case 1:
			Settings.showIcons = false;
			return;
		default:
			return;
		}
	}
}
