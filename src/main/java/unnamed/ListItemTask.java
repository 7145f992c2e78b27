/*
 * Opens the secondary entry at the index fixed at construction, for the current user.
 */
package unnamed;

final class ListItemTask implements Action {
	private final int index;

	ListItemTask(final ListTask list, final int index) {
		this.index = index;
	}

	public final void run() {
		Ui.openEntry(Settings.secondaryItems[index], Ui.getCurrentUser(),
				true);
	}
}
