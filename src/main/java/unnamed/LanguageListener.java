/*
 * Ignores its panel and, on each run, passes the languageMenu strings to Ui.setTheme.
 */
package unnamed;

final class LanguageListener implements Action {

	LanguageListener(SettingsPanel panel) {
	}

	@Override // unnamed.Action
	public final void run() {
		Ui.setTheme(Strings.getInstance().languageMenu);
	}
}
