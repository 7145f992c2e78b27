package unnamed;

final class PlayItemAction implements Action {
  private MainMenuScreen gameScreen;

  PlayItemAction(MainMenuScreen gameScreen) {
    this.gameScreen = gameScreen;
  }

  public final void run() {
    gameScreen.clearDialogItems();
    gameScreen.addMainItems();
    gameScreen.openDialog(13, -1);
  }
}
