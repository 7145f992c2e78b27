/*
 * Shows the status message of the contact under the cursor in an info box, formatted as name:
 * "text".
 */
package unnamed;

final class ShowTextAction implements Action {
  private MainMenuScreen gameScreen;

  ShowTextAction(MainMenuScreen gameScreen) {
    this.gameScreen = gameScreen;
  }

  public final void run() {
    if (!(gameScreen.model.getCursorItem() instanceof UserRecord)) return; // a group row has no status text
    UserRecord selectedObject = (UserRecord)gameScreen.model.getCursorItem();
    // A null or empty message shows nothing.
    if (selectedObject.statusMsg != null && selectedObject.statusMsg.length() > 0) {
      Ui.showInfo(selectedObject.getDisplayName() + ": \"" + selectedObject.statusMsg + "\"");
    }
  }
}
