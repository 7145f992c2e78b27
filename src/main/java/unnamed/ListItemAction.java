/*
 * Opens the configured primary item at the given index, passing the current index from Ui.
 */
package unnamed;

final class ListItemAction implements Action {
	private final int index;

	ListItemAction(ListMenuAction menuAction, int value) {
		index = value;
	}

	public void run() {
		Ui.openItem(Settings.primaryItems[index], Ui.getCurrentIndex(), true);
	}
}
