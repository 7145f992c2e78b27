/*
 * Shows the main screen through Ui; the constructor argument is not kept.
 */
package unnamed;

final class ShowMenuTask implements Action {
	ShowMenuTask(final MainMenuScreen controller) {
	}

	public final void run() {
		Ui.showMainScreen();
	}
}
