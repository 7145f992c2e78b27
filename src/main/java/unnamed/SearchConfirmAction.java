/*
 * Checks the name typed in the dialog and sends a friend request for it, in lowercase, to the
 * group that was chosen.
 */
package unnamed;

final class SearchConfirmAction implements Action {

	SearchConfirmAction(AddFriendAction callable) {
	}

	public void run() {
		// A blank or all-space name shows the empty-name error; a name already in the contacts
		// shows the already-exists error and sends nothing.
		if (TextLayout.trimSpaces(Ui.inputField.getText()) != null && TextLayout.trimSpaces(Ui.inputField.getText()).length() > 0) {
			if (Ui.session.contacts.containsName(Ui.inputField.getText().toLowerCase())) {
				Ui.showError(Strings.getInstance().alreadyExists, 5);
				return;
			}
			Client.getInstance().addFriend(Ui.inputField.getText().toLowerCase(), Ui.groupField.getValue(), (short) 0);
			Ui.refresh();
			Ui.showNotice(Strings.getInstance().doneText);
		} else {
			Ui.showError(Strings.getInstance().emptyName, 5);
		}
	}
}
