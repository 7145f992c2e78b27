/*
 * Rebuilds the screen's dialog items, adds the bottom items, and opens the dialog with 13 at the
 * yRow4 position.
 */
package unnamed;

final class RestartGameAction implements Action {
  private MainMenuScreen gameScreen;

  RestartGameAction(MainMenuScreen gameScreen) {
    this.gameScreen = gameScreen;
  }

  public final void run() {
    // Clearing first keeps items from an earlier dialog out of this one.
    gameScreen.clearDialogItems();
    gameScreen.addBottomItems();
    gameScreen.openDialog(13, gameScreen.yRow4);
  }
}
