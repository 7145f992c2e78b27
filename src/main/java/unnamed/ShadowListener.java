/*
 * Sets Settings.allowRetry from the panel's hintToggle: index 0 gives true, index 1 gives false,
 * and any other index leaves it unchanged.
 */
package unnamed;

final class ShadowListener implements Action {
	private SettingsPanel owner;

	ShadowListener(SettingsPanel panel) {
		this.owner = panel;
	}

	@Override // unnamed.Action
	public final void run() {
		switch (SettingsPanel.getHintToggle(owner).getSelectedIndex()) {
		case 0:
			Settings.allowRetry = true;
			return;
		case 1:
			Settings.allowRetry = false;
			return;
		default:
			return;
		}
	}
}
