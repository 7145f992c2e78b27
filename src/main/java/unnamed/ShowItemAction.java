/*
 * Opens a chat for the item under the cursor, with true as openChat's second argument.
 */
package unnamed;

final class ShowItemAction implements Action {
  private MainMenuScreen gameScreen;

  ShowItemAction(MainMenuScreen gameScreen) {
    this.gameScreen = gameScreen;
  }

  public final void run() {
    Ui.chats.openChat(gameScreen.model.getCursorItem(), true);
  }
}
