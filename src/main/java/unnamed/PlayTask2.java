package unnamed;

final class PlayTask2 implements Action {
	PlayTask2(final MainMenuScreen controller) {
	}

	public final void run() {
		Ui.openEntry(Settings.secondaryItems[0], Ui.getCurrentUser(),
				true);
	}
}
