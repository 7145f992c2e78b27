package unnamed;

final class SetBusyAction implements Action {
  private MainMenuScreen gameScreen;

  SetBusyAction(MainMenuScreen gameScreen) {
    this.gameScreen = gameScreen;
  }

  public final void run() {
    // An empty home address is sent as null.
    if (Ui.homeAddress != null && Ui.homeAddress.length() == 0L) {
      Ui.homeAddress = null;
    }
    Client.getInstance().setStatus((short) 2, (short) 0, Ui.homeAddress, gameScreen.mode2, false);

    // When mode2 is 0 the primary state is updated, otherwise the secondary one; 2 matches the
    // status code sent.
    if (gameScreen.mode2 == 0) {
      Ui.primaryModeState = 2;
    } else {
      Ui.secondaryModeState = 2;
    }
  }
}
