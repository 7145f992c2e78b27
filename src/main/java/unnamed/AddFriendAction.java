/*
 * Opens a search dialog whose confirm runs SearchConfirmAction, with the shared input field
 * prefilled with the current contact's alias and focused.
 */
package unnamed;

final class AddFriendAction implements Action {
	final GameScreen screen;

	AddFriendAction(GameScreen self) {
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
