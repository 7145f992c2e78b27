/*
 * On first use, creates the current user's screen and places it at the origin; then navigates to
 * it by name.
 */
package unnamed;

final class MeScreenTask implements Action {
	MeScreenTask(final MainMenuScreen controller) {
	}

	public final void run() {
		if (Ui.meScreen == null) {
			Ui.openScreen(Ui.currentName, true, (short) 1, null);
			Ui.meScreen.setPosition(0, 0);
		}
		Ui.navigator.open("meScreen");
	}
}
