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
			Config.showBanner = true;
			return;
		case 1:
			Config.showBanner = false;
			return;
		default:
			return;
		}
	}
}
