/*
 * Renames the selected folder to the text in Ui.inputField. A blank name or one the model already
 * has is rejected; otherwise the change is sent to the client and applied locally.
 */
package unnamed;

final class LeaveGroupConfirmAction implements Action {
  private LeaveGroupPrompt parentPrompt;

  LeaveGroupConfirmAction(LeaveGroupPrompt parentPrompt) {
    this.parentPrompt = parentPrompt;
  }

  public final void run() {
    // Null text and text made only of spaces both count as blank.
    if (Ui.inputField.getText() == null || TextLayout.trimSpaces(Ui.inputField.getText()).length() <= 0) {
      Ui.showAlert(Strings.getInstance().emptyGroupNameError, 5);
    } else if (parentPrompt.gameScreen.model.hasItem(TextLayout.trimSpaces(Ui.inputField.getText()))) {
      Ui.showInfo(Strings.getInstance().groupExistsMessage);
    } else {
      // Sent before the local label and name change, with the folder id read at this point.
      Client.getInstance().inviteTo(parentPrompt.gameScreen.model.findSelectedFolder().getId(), Ui.inputField.getText(), parentPrompt.gameScreen.mode);
      parentPrompt.gameScreen.model.findSelectedFolder().setLabel(Ui.inputField.getText());
      parentPrompt.gameScreen.model.findSelectedFolder().setName(Ui.inputField.getText());
      parentPrompt.gameScreen.model.markDirty();
      Ui.clearFields();
    }
  }
}
