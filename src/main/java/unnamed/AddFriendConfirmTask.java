/*
 * Confirms the add-friend prompt. Blank names and names already in the owner's list get an alert.
 * Any other name is trimmed and passed to AppController.addFriend, then the input is cleared and
 * the UI returns home.
 */
package unnamed;

final class AddFriendConfirmTask implements Action {
	private AddFriendTask parent;

	AddFriendConfirmTask(final AddFriendTask parent) {
		this.parent = parent;
	}

	public final void run() {
		// trimSpaces may return null, so null is checked before length.
		if (TextLayout.trimSpaces(Ui.inputBox.getText()) == null
				|| TextLayout.trimSpaces(Ui.inputBox.getText()).length() <= 0) {
			Ui.showAlert(Strings.getInstance().emptyNameText, 5);
			return;
		}
		// The duplicate check uses the same trimmed text that addFriend would receive.
		if (parent.owner.model.hasItem(TextLayout.trimSpaces(Ui.inputBox
				.getText()))) {
			Ui.showAlert(Strings.getInstance().existsText, 5);
			return;
		}
		AppController.getInstance().addFriend(
				TextLayout.trimSpaces(Ui.inputBox.getText()), null, (short) 0);
		Ui.clearInput();
		Ui.resetHome();
	}
}
