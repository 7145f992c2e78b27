/*
 * Hides the dialog and asks the client to load the id of the item under the cursor.
 */
package unnamed;

final class SaveGameAction implements Action {
  private MainMenuScreen gameScreen;

  SaveGameAction(MainMenuScreen gameScreen) {
    this.gameScreen = gameScreen;
  }

  public final void run() {
    Ui.hideDialog();
    Client.getInstance().load(gameScreen.model.getCursorItem().getId());
  }
}
