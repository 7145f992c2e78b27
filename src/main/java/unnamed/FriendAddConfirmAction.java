/*
 * Adds the name typed in Ui.inputField as a friend, placed in the group chosen in
 * Ui.groupSelector, after checking that it is not blank and not already listed.
 */
package unnamed;

final class FriendAddConfirmAction implements Action {
  private AddNickPrompt parentPrompt;

  FriendAddConfirmAction(AddNickPrompt parentPrompt) {
    this.parentPrompt = parentPrompt;
  }

  public final void run() {
    if ((TextLayout.trimSpaces(Ui.inputField.getText()) == null || TextLayout.trimSpaces(Ui.inputField.getText()).length() <= 0)) {
      Ui.showAlert(Strings.getInstance().emptyNameError, 5);
    } else {
      // The duplicate check and the request both use the lowercased text, so "Bob" and "bob" count
      // as the same name.
      if (parentPrompt.gameScreen.model.containsName(Ui.inputField.getText().toLowerCase())) {
        Ui.showAlert(Strings.getInstance().nameExistsError, 5);
      } else {
        // Only the blank check trims; the name that is sent keeps any outer spaces.
        Client.getInstance().addFriend(Ui.inputField.getText().toLowerCase(), Ui.groupSelector.getValue(), (short) 0);
        Ui.clearFields();
        Ui.setBusy(Strings.getInstance().busyMessage);
      }
    }
  }
}
