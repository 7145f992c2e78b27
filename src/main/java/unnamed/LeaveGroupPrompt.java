/*
 * Opens an apply/no dialog naming the selected folder by id, with LeaveGroupConfirmAction behind
 * apply; with no folder selected, it only closes the screen's menu.
 */
package unnamed;

final class LeaveGroupPrompt implements Action {
  /**
   * Read by LeaveGroupConfirmAction to reach the model and mode.
   */
  final MainMenuScreen gameScreen;

  LeaveGroupPrompt(MainMenuScreen gameScreen) {
    this.gameScreen = gameScreen;
  }

  public final void run() {
    if (gameScreen.model.isFolderSelected()) {
      String[] items = new String[] {Strings.getInstance().applyLabel, Strings.getInstance().noLabel};
      Action[] actions = new Action[] {new LeaveGroupConfirmAction(this), Ui.cancelAction};
      Ui.showDialog(Strings.getInstance().groupPromptPrefix + " " + gameScreen.model.findSelectedFolder().getId() + " " + Strings.getInstance().groupPromptSuffix,
          items, actions, 4);
    } else {
      gameScreen.closeMenu();
    }
  }
}
