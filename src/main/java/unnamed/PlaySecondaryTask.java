/*
 * Opens the first secondary entry directly for the current user; buildItems uses it when exactly
 * one exists.
 */
package unnamed;

final class PlaySecondaryTask implements Action {
	PlaySecondaryTask(final MainMenuScreen controller) {
	}

	public final void run() {
		Ui.openEntry(Settings.secondaryItems[0], Ui.getCurrentUser(),
				true);
	}
}
