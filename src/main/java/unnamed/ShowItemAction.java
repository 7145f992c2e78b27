package unnamed;

final class ShowItemAction implements Action {
  private MainMenuScreen gameScreen;

  ShowItemAction(MainMenuScreen gameScreen) {
    this.gameScreen = gameScreen;
  }

  public final void run() {
    BuddyListScreen.showScreen(gameScreen.panel.getCurrent().getItem(), true);
  }
}
