/*
 * Opens the first primary entry for the current user without a chooser popup.
 */
package unnamed;

final class PlayTask implements Action {
	PlayTask(final MainMenuScreen controller) {
	}

	public final void run() {
		Ui.openEntry(Settings.primaryItems[0], Ui.getCurrentUser(), true);
	}
}
