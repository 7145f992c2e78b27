/*
 * Switches Strings to the language at the language toggle's selected index, then fetches the
 * Strings instance again and passes its languageMenu to Ui.setTheme.
 */
package unnamed;

final class LanguagePackListener implements Action {
	private SettingsPanel owner;

	LanguagePackListener(SettingsPanel panel) {
		this.owner = panel;
	}

	@Override // unnamed.Action
	public final void run() {
		Strings.getInstance();
		Strings.setLanguage(SettingsPanel.getLanguageToggle(owner).getSelectedIndex());
		Ui.setTheme(Strings.getInstance().languageMenu);
	}
}
