package unnamed;

final class NewGameSetupAction implements Action {
  private MainMenuScreen gameScreen;

  NewGameSetupAction(MainMenuScreen gameScreen) {
    this.gameScreen = gameScreen;
  }

  public final void run() {
    gameScreen.clearDialogItems();
		gameScreen.getOptionsItem(MainMenuScreen.loadItem);
		gameScreen.getOptionsItem(MainMenuScreen.logoutItem);
		gameScreen.getOptionsItem(MainMenuScreen.switchUserItem);
    gameScreen.openDialog(13, gameScreen.focusIndex);
  }
}
