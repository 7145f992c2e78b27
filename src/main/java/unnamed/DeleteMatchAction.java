/*
 * Shows the busy message and asks the client to delete the game keyed by the UserRecord under the
 * cursor.
 */
package unnamed;

final class DeleteMatchAction implements Action {
  private MainMenuScreen gameScreen;

  DeleteMatchAction(MainMenuScreen gameScreen) {
    this.gameScreen = gameScreen;
  }

  public final void run() {
    Ui.setBusy(Strings.getInstance().busyMessage);
    Client.getInstance().deleteGame(((UserRecord) gameScreen.model.getCursorItem()).getKey());
  }
}
