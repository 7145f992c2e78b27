/*
 * Sets Ui.animated true only when the fullscreen toggle is at index 0, then passes the
 * fullscreenMenu strings to Ui.setTheme.
 */
package unnamed;

final class FullscreenListener implements Action {
	private SettingsPanel owner;

	FullscreenListener(SettingsPanel panel) {
		this.owner = panel;
	}

	@Override // unnamed.Action
	public final void run() {
		Ui.animated = SettingsPanel.getFullscreenToggle(owner).getSelectedIndex() == 0;
		Ui.setTheme(Strings.getInstance().fullscreenMenu);
	}
}
