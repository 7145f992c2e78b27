package unnamed;

final class ExitAction3 implements Action {

	ExitAction3(GameScreen callable) {
	}

	public void run() {
		Ui.exitApp();
	}
}
