package unnamed;

final class ConfirmItemAction implements Action {
  private MainMenuScreen gameScreen;

  ConfirmItemAction(MainMenuScreen gameScreen) {
    this.gameScreen = gameScreen;
  }

  public final void run() {
    Ui.chats.openChat(gameScreen.model.getCursorItem(), true);
  }
}
