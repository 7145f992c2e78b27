package unnamed;

final class StartGameAction implements Action {
  private MainMenuScreen gameScreen;

  StartGameAction(MainMenuScreen gameScreen) {
    this.gameScreen = gameScreen;
  }

  public final void run() {
    Ui.clearHistory();
    Ui.hideDialog();
    Client.getInstance().startGame(gameScreen.panel.getCurrent().getKey(), 0, false);
  }
}
