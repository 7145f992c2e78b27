package unnamed;

final class ShowDetailsAction implements Action {
  private MainMenuScreen gameScreen;

  ShowDetailsAction(MainMenuScreen gameScreen) {
    this.gameScreen = gameScreen;
  }

  public final void run() {
    BuddyListScreen.showScreen(gameScreen.panel.getCurrent().getItem(), true);
  }
}
