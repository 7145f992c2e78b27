package unnamed;

final class MainTabAction implements Action {
  private MainMenuScreen gameScreen;

  MainTabAction(MainMenuScreen gameScreen) {
    this.gameScreen = gameScreen;
  }

  public final void run() {
    gameScreen.clearDialogItems();
		gameScreen.addDialogItem(MainMenuScreen.loadItem);
		gameScreen.addDialogItem(MainMenuScreen.logoutItem);
		gameScreen.addDialogItem(MainMenuScreen.switchUserItem);
    gameScreen.openDialog(13, gameScreen.focusIndex);
  }
}
