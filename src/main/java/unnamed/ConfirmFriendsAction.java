/*
 * OK handler of the friend dialog: blank or spaces-only input does nothing; otherwise it closes
 * the dialog and befriends the untrimmed text.
 */
package unnamed;

final class ConfirmFriendsAction implements Action {
	ConfirmFriendsAction(ShowFriendsMenuAction owner) {
	}

	public final void run() {
		if (Ui.nameField.getText() == null
				|| TextLayout.trimSpaces(Ui.nameField.getText()) == null
				|| TextLayout.trimSpaces(Ui.nameField.getText()).length() <= 0) {
			return;
		}
		Ui.closeDialog();
		Ui.friendAction(Ui.nameField.getText());
	}
}
