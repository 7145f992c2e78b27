/*
 * Switches the list model to mode 1 and collapses the panel, as ShowAllAction does for mode 0.
 */
package unnamed;

final class ShowOnlineOnlyAction implements Action {
  private MainMenuScreen gameScreen;

  ShowOnlineOnlyAction(MainMenuScreen gameScreen) {
    this.gameScreen = gameScreen;
  }

  public final void run() {
    gameScreen.model.setMode(1);
    gameScreen.panel.collapseAll();
  }
}
