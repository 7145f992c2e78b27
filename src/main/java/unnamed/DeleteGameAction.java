package unnamed;

final class DeleteGameAction implements Action {
  private MainMenuScreen gameScreen;

  DeleteGameAction(MainMenuScreen gameScreen) {
    this.gameScreen = gameScreen;
  }

  public final void run() {
    Ui.setBusy(Strings.getInstance().busyMessage);
    Client.getInstance().deleteGame(gameScreen.panel.getCurrent().getKey());
  }
}
