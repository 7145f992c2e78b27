/*
 * Sends the message in Ui.inputField as an invitation to every child of the contact group passed
 * in by ShowOpponentAction.
 */
package unnamed;

final class InvitePlayersAction implements Action {
  private ShowOpponentAction parentPrompt;
  /**
   * The group is fixed when the dialog is built, so a later cursor move does not change who is
   * invited.
   */
  private final ContactGroup object;

  InvitePlayersAction(ShowOpponentAction parentPrompt, ContactGroup object) {
    this.parentPrompt = parentPrompt;
    this.object = object;
  }

  public final void run() {
    if ((Ui.inputField.getText() != null && Ui.inputField.getText().length() > 0) &&
        (object.getChildren() != null && object.getChildren().length > 0)) {
      // Unlike InviteAllAction, ids are not filtered by length here.
      String [] names = new String[object.getChildren().length];
      for (int j = 0; j < names.length; j++) {
        names[j] = object.getChildren()[j].getId();
      }
      Client.getInstance().invitePlayers(names, Ui.inputField.getText(), parentPrompt.gameScreen.mode);
    }
    // The fields are cleared even when nothing was sent.
    Ui.clearFields();
  }
}
