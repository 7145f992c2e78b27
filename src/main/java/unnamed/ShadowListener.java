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
			Config.allowRetry = true;
			return;
		case 1:
			Config.allowRetry = false;
			return;
		default:
			return;
		}
	}
}
