/*
 * Sends status 1 for the screen's mode, then records state 1 in Ui: primaryModeState for mode 0,
 * secondaryModeState for any other mode.
 */
package unnamed;

final class SetOnlineAction implements Action {
  private MainMenuScreen gameScreen;

  SetOnlineAction(MainMenuScreen gameScreen) {
    this.gameScreen = gameScreen;
  }

  public final void run() {
    Client.getInstance().setStatus((short) 1, (short) 0, null, gameScreen.mode, false);
    if (gameScreen.mode == 0) {
      Ui.primaryModeState = 1;
    } else {
      Ui.secondaryModeState = 1;
    }
  }
}
