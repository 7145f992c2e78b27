package unnamed;

final class ReturnToMenuAction implements Action {
  private MainMenuScreen gameScreen;

  ReturnToMenuAction(MainMenuScreen gameScreen) {
    this.gameScreen = gameScreen;
  }

  public final void run() {
    gameScreen.clearDialogItems();
		MainMenuScreen.addThemeItems(gameScreen);
    gameScreen.openDialog(13, -1);
  }
}
