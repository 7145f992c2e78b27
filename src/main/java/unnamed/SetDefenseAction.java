package unnamed;

final class SetDefenseAction implements Action {
  private MainMenuScreen gameScreen;

  SetDefenseAction(MainMenuScreen gameScreen) {
    this.gameScreen = gameScreen;
  }

  public final void run() {
    gameScreen.model.setMode(0);
    gameScreen.model.setMode(0);
    gameScreen.panel.collapseAll();
  }
}
