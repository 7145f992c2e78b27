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
			Config.columns = 0;
			return;
		case 1:
			Config.columns = 1;
			return;
		case 2:
			Config.columns = 2;
			return;
		default:
			Config.columns = 3;
			return;
		}
	}
}
