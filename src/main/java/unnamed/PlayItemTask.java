/*
 * Opens the primary entry at the index fixed at construction, for the current user.
 */
package unnamed;

final class PlayItemTask implements Action {
	private final int index;

	PlayItemTask(final PlayListTask playList, final int index) {
		this.index = index;
	}

	public final void run() {
		Ui.openEntry(Settings.primaryItems[index], Ui.getCurrentUser(),
				true);
	}
}
