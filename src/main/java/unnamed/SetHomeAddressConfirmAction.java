/*
 * Sends the text in Ui.inputField as the status message for the screen's mode2 and shows it on the
 * screen.
 */
package unnamed;

final class SetHomeAddressConfirmAction implements Action {
  private ProfileTask parentPrompt;

  SetHomeAddressConfirmAction(ProfileTask parentPrompt) {
    this.parentPrompt = parentPrompt;
  }

  public final void run() {
    // A blank entry clears the message: null is sent and an empty string is shown.
    if ((TextLayout.trimSpaces(Ui.inputField.getText()) == null || (TextLayout.trimSpaces(Ui.inputField.getText())).length() <= 0)) {
      Client.getInstance().setStatus((short) 2, (short) 0, null, parentPrompt.gameScreen.mode2, false);
      parentPrompt.gameScreen.setStatusMessage("");
    } else if (parentPrompt.gameScreen.mode2 == 0) {
      Ui.homeAddress = Ui.inputField.getText();
      Client.getInstance().setStatus((short) 2, (short) 0, Ui.homeAddress, parentPrompt.gameScreen.mode2, true);
      if (Settings.settings.enabled) {
        Client.getInstance().publish(Ui.homeAddress, null);
      }
      parentPrompt.gameScreen.setStatusMessage(Ui.inputField.getText());
    } else {
      // Other modes send the text with false, without storing or publishing it.
      Client.getInstance().setStatus((short) 2, (short) 0, Ui.inputField.getText(), parentPrompt.gameScreen.mode2, false);
      parentPrompt.gameScreen.setStatusMessage(Ui.inputField.getText());
    }
    // The fields are cleared on every branch.
    Ui.clearFields();
  }
}
