package unnamed;

final class SearchAction3 implements Action {
	final GameScreen screen;

	SearchAction3(GameScreen self) {
		this.screen = self;
	}

	public void run() {
		String[] texts = {Strings.getInstance().searchOk, Strings.getInstance().cancelText};
		Action[] actions = {new SearchConfirmAction(this), Ui.backAction};
		Ui.showOptions(Strings.getInstance().searchTitle, texts, actions, 3);
		Ui.inputField.setText(screen.currentContact.getAlias());
		Ui.inputField.focus();
	}
}
