/*
 * Clears the UI history, hides the dialog, and asks the client to start a game keyed by the
 * UserRecord under the cursor.
 */
package unnamed;

final class StartMatchAction implements Action {
  private MainMenuScreen gameScreen;

  StartMatchAction(MainMenuScreen gameScreen) {
    this.gameScreen = gameScreen;
  }

  public final void run() {
    Ui.clearHistory();
    Ui.hideDialog();
    Client.getInstance().startGame(((UserRecord) gameScreen.model.getCursorItem()).getKey(), 0, false);
  }
}
