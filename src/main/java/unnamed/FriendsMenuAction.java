package unnamed;

final class FriendsMenuAction implements Action {
  private MainMenuScreen gameScreen;

  FriendsMenuAction(MainMenuScreen gameScreen) {
    this.gameScreen = gameScreen;
  }

  public final void run() {
    // Old items are cleared first, so the main items are not appended twice.
    gameScreen.clearDialogItems();
    gameScreen.addMainItems();
    gameScreen.openDialog(13, -1);
  }
}
