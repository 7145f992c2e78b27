package unnamed;

final class SaveItemAction implements Action {
  private MainMenuScreen gameScreen;

  SaveItemAction(MainMenuScreen gameScreen) {
    this.gameScreen = gameScreen;
  }

  public final void run() {
    Ui.setBusy(Strings.getInstance().busyMessage);
    Client.getInstance().deleteGame(((UserRecord) gameScreen.model.getCursorItem()).getKey());
  }
}
