/*
 * Shows the main screen, then stores the name of the list's cursor item in Album.selected.
 */
package unnamed;

final class ReloadTask implements Action {
	private MainMenuScreen owner;

	ReloadTask(final MainMenuScreen owner) {
		this.owner = owner;
	}

	public final void run() {
		Ui.showMainScreen();
		Album.selected = owner.model.getCursorItem().getName();
	}
}
