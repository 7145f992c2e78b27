package unnamed;

final class LogoutTask2 implements Action {
	public final void run() {
		Ui.resetHome();
		AppController.getInstance().logoutAll();
	}
}
