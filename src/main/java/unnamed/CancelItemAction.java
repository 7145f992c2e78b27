package unnamed;

final class CancelItemAction implements Action {
  private MainMenuScreen gameScreen;

  CancelItemAction(MainMenuScreen gameScreen) {
    this.gameScreen = gameScreen;
  }

  public final void run() {
      Ui.clearHistory();
      Ui.hideDialog();
      Client.getInstance().startGame(gameScreen.model.getCursorItem().getId(), 0, false); // a contact, or a group by its name
  }
}
