/*
 * Copies the quality choice index into Settings.columns. Indices 0, 1 and 2 map to themselves, and
 * any other index, such as 3 or beyond, maps to 3, so columns stays within 0 to 3.
 */
package unnamed;

final class QualityListener implements Action {
	private SettingsPanel owner;

	QualityListener(SettingsPanel panel) {
		this.owner = panel;
	}

	@Override // unnamed.Action
	public final void run() {
		switch (SettingsPanel.getQualityChoice(owner).getSelectedIndex()) {
		case 0:
			Settings.columns = 0;
			return;
		case 1:
			Settings.columns = 1;
			return;
		case 2:
			Settings.columns = 2;
			return;
		default:
			Settings.columns = 3;
			return;
		}
	}
}
