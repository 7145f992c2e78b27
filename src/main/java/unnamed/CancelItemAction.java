package unnamed;

final class CancelItemAction implements Action {
  private MainMenuScreen gameScreen;

  CancelItemAction(MainMenuScreen gameScreen) {
    this.gameScreen = gameScreen;
  }

  public final void run() {
      Ui.clearHistory();
      Ui.hideDialog();
      Client.getInstance().startGame(((UserRecord) gameScreen.model.getCursorItem()).getKey(), 0, false);
  }
}
