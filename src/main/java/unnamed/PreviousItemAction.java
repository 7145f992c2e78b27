package unnamed;

final class PreviousItemAction implements Action {
  private MainMenuScreen gameScreen;

  PreviousItemAction(MainMenuScreen gameScreen) {
    this.gameScreen = gameScreen;
  }

  public final void run() {
    gameScreen.clearDialogItems();
		MainMenuScreen.addThemeItems(gameScreen);
    gameScreen.openDialog(13, -1);
  }
}
