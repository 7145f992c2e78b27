/*
 * Sets Settings.rows from the panel's bgmToggle: index 0 gives 0, and every other index, including
 * unexpected ones, gives 1.
 */
package unnamed;

final class MusicListener implements Action {
	private SettingsPanel owner;

	MusicListener(SettingsPanel panel) {
		this.owner = panel;
	}

	@Override // unnamed.Action
	public final void run() {
		switch (SettingsPanel.getBgmToggle(owner).getSelectedIndex()) {
		case 0:
			Settings.rows = 0;
			return;
		default:
			Settings.rows = 1;
			return;
		}
	}
}
