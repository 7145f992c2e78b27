package unnamed;

final class ProfileTask implements Action {
  final MainMenuScreen gameScreen;

  ProfileTask(MainMenuScreen gameScreen) {
    this.gameScreen = gameScreen;
  }

  public final void run() {
    String[] items = new String[] {Strings.getInstance().okLabel, Strings.getInstance().cancelLabel};
    Action[] actions = new Action[] {new SetHomeAddressConfirmAction(this), Ui.cancelAction};

    if (gameScreen.mode2 == 0) {
      Ui.showDialog(Strings.getInstance().homeAddressTitle,
                    items, actions, 16);
    } else {
      Ui.showDialog(Strings.getInstance().homeAddressTitle,
                    items, actions, 4);
    }
    Ui.inputField.setMaxLength(140);
    if (Ui.homeAddress != null) {
      Ui.inputField.setText(Ui.homeAddress);
    }
  }
}
