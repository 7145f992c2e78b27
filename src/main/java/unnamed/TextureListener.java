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
			Config.allowBack = true;
			return;
		case 1:
			Config.allowBack = false;
			return;
		default:
			return;
		}
	}
}
