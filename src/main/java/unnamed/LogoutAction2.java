package unnamed;

final class LogoutAction2 implements Action {
	private GameScreen screen;

	LogoutAction2(GameScreen form) {
		this.screen = form;
	}

	public void run() {
		Ui.showNotice(Strings.getInstance().doneText);
		Ui.logout();
	}
}
