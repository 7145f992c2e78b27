package unnamed;

final class SetOffenseAction implements Action {
  private MainMenuScreen gameScreen;

  SetOffenseAction(MainMenuScreen gameScreen) {
    this.gameScreen = gameScreen;
  }

  public final void run() {
    gameScreen.model.setMode(1);
    gameScreen.panel.collapseAll();
  }
}
