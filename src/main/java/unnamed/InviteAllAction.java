/*
 * Sends one invitation, carrying the message in Ui.inputField, to ids gathered from every group in
 * the main menu model. Nothing is sent when the message is empty or the model has no items, but
 * the fields are cleared either way.
 */
package unnamed;

final class InviteAllAction implements Action {
  private InvitePrompt parentPrompt;

  InviteAllAction(InvitePrompt parentPrompt) {
    this.parentPrompt = parentPrompt;
  }

  public final void run() {
    if ((Ui.inputField.getText() != null && Ui.inputField.getText().length() > 0) &&
        (parentPrompt.gameScreen.model.items != null && parentPrompt.gameScreen.model.items.length > 0)) {
      ObjectList sb = new ObjectList();
      for (int i = 0; i < parentPrompt.gameScreen.model.items.length; i++) {
        // An item here that is not a ContactGroup would throw ClassCastException.
        ContactGroup group = (ContactGroup)parentPrompt.gameScreen.model.items[i];
        if (group.getChildren() != null && group.getChildren().length > 0) {
          for (int j = 0; j < group.getChildren().length; j++) {
            // only ids longer than three characters are invited
            if (group.getChildren()[j].getId().length() > 3) {
              sb.add(group.getChildren()[j].getId());
            }
          }
        }
      }
      // Copies the collected ids into an array; an id found in two groups is listed twice.
      String [] names = new String[sb.size()];
      for (int j = 0; j < names.length; j++) {
        names[j] = (String) sb.get(j);
      }
      // The screen's mode field is passed, not mode2.
      Client.getInstance().invitePlayers(names, Ui.inputField.getText(), parentPrompt.gameScreen.mode);
    }
    Ui.clearFields();
  }
}
