package unnamed;

final class ExitAppAction implements Action {

	ExitAppAction(GameScreen callable) {
	}

	public void run() {
		// Runs the app-wide exit. This action keeps no state of its own.
		Ui.exitApp();
	}
}
