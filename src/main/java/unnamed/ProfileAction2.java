package unnamed;

final class ProfileAction2 implements Action {
	private GameScreen screen;

	ProfileAction2(GameScreen form) {
		this.screen = form;
	}

	public void run() {
		Ui.showProfile(screen.currentContact.getAlias());
	}
}
