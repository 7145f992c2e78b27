/*
 * Delegates to Ui.openOptions; the constructor argument is not kept.
 */
package unnamed;

final class OptionsTask implements Action {
	OptionsTask(final MainMenuScreen controller) {
	}

	public final void run() {
		Ui.openOptions();
	}
}
