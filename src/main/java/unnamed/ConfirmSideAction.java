package unnamed;

final class ConfirmSideAction implements Action {
  private MainMenuScreen gameScreen;

  ConfirmSideAction(MainMenuScreen gameScreen) {
    this.gameScreen = gameScreen;
  }

  public final void run() {
    if (Ui.homeAddress != null && Ui.homeAddress.length() == 0L) {
      Ui.homeAddress = null;
    }
    Client.getInstance().setHomeAddress((short) 2, (short) 0, Ui.homeAddress, gameScreen.mode);

    if (gameScreen.mode == 0) {
      Ui.primaryModeState = 2;
    } else {
      Ui.secondaryModeState = 2;
    }
  }
}
