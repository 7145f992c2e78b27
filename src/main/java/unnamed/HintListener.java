/*
 * Sets Settings.showBanner from the panel's lockToggle: index 0 gives true, index 1 gives false,
 * and any other index leaves it unchanged.
 */
package unnamed;

final class HintListener implements Action {
	private SettingsPanel owner;

	HintListener(SettingsPanel panel) {
		this.owner = panel;
	}

	@Override // unnamed.Action
	public final void run() {
		switch (SettingsPanel.getLockToggle(owner).getSelectedIndex()) {
		case 0:
			Settings.showBanner = true;
			return;
		case 1:
			Settings.showBanner = false;
			return;
		default:
			return;
		}
	}
}
