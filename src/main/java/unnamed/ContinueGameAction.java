package unnamed;

final class ContinueGameAction implements Action {
  private MainMenuScreen gameScreen;

  ContinueGameAction(MainMenuScreen gameScreen) {
    this.gameScreen = gameScreen;
  }

  public final void run() {
    gameScreen.clearDialogItems();
    gameScreen.addMainItems();
    gameScreen.openDialog(13, -1);
  }
}
