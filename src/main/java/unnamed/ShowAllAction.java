/*
 * Switches the list model to mode 0 and collapses every node of the screen's panel.
 */
package unnamed;

final class ShowAllAction implements Action {
  private MainMenuScreen gameScreen;

  ShowAllAction(MainMenuScreen gameScreen) {
    this.gameScreen = gameScreen;
  }

  public final void run() {
    gameScreen.model.setMode(0);
    gameScreen.model.setMode(0);
    gameScreen.panel.collapseAll();
  }
}
