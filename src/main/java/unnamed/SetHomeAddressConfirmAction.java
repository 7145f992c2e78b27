package unnamed;

final class SetHomeAddressConfirmAction implements Action {
  private SetHomeAddressPrompt parentPrompt;

  SetHomeAddressConfirmAction(SetHomeAddressPrompt parentPrompt) {
    this.parentPrompt = parentPrompt;
  }

  public final void run() {
    if ((TextUtil.trimSpaces(Ui.inputField.getText()) == null || (TextUtil.trimSpaces(Ui.inputField.getText())).length() <= 0)) {
      Client.getInstance().setHomeAddress((short) 2, (short) 0, null, parentPrompt.gameScreen.mode);
      parentPrompt.gameScreen.setHomeAddressText("");
    } else if (parentPrompt.gameScreen.mode == 0) {
      Ui.homeAddress = Ui.inputField.getText();
      Client.getInstance().setHomeAddress((short) 2, (short) 0, Ui.homeAddress, parentPrompt.gameScreen.mode, true);
      if (Config.settings.enabled) {
        Client.getInstance().sendHome(Ui.homeAddress, null);
      }
      parentPrompt.gameScreen.setHomeAddressText(Ui.inputField.getText());
    } else {
      Client.getInstance().setHomeAddress((short) 2, (short) 0, Ui.inputField.getText(), parentPrompt.gameScreen.mode);
      parentPrompt.gameScreen.setHomeAddressText(Ui.inputField.getText());
    }
    Ui.clearFields();
  }
}
