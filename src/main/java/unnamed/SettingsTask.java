/*
 * With no logger, returns home and opens settings through AppController; with a logger, shows list
 * entries instead.
 */
package unnamed;

final class SettingsTask implements Action {
	SettingsTask(final MainMenuScreen controller) {
	}

	public final void run() {
		if (Ui.logger == null) {
			Ui.resetHome();
			AppController.getInstance().openSettings();
		} else {
			Ui.showListEntries(null);
		}
	}
}
