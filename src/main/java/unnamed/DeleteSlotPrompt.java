/*
 * Handles delete for the main menu list and picks the dialog from what is selected. A folder that
 * has children only gets an info message. An empty folder gets a yes/no dialog wired to
 * DeleteSlotConfirmAction, and any other selection gets one wired to ChallengeConfirmAction to
 * remove that contact.
 */
package unnamed;

final class DeleteSlotPrompt implements Action {
  /**
   * The confirm actions reach the model through this field.
   */
  final MainMenuScreen gameScreen;

  DeleteSlotPrompt(MainMenuScreen gameScreen) {
    this.gameScreen = gameScreen;
  }

  public final void run() {
    if (gameScreen.model.isFolderSelected()) {
      // A null child array and a zero-length one both count as an empty folder.
      if (gameScreen.model.findSelectedFolder().getChildren() != null && gameScreen.model.findSelectedFolder().getChildren().length > 0) {
        Ui.showInfo(Strings.getInstance().cannotDeleteGroup);
      } else {
        String[] items = new String[] {Strings.getInstance().yesLabel, Strings.getInstance().noLabel};
        // Actions are in the same order as the labels, so yes confirms and no cancels.
        Action[] actions = new Action[] {new DeleteSlotConfirmAction(this), Ui.cancelAction};
        Ui.showDialog(
          Strings.getInstance().deleteQuestion + " " +
              gameScreen.model.findSelectedFolder().getName() + "?",
          items, actions, 1);
      }
    } else {
      String[] items = new String[] {Strings.getInstance().yesLabel, Strings.getInstance().noLabel};
      Action[] actions = new Action[] {new ChallengeConfirmAction(this), Ui.cancelAction};
      Ui.showDialog(
            Strings.getInstance().removeContactQuestion + " " +
            gameScreen.model.getCursorName() + "?", items,
            actions, 1);
    }
  }
}
