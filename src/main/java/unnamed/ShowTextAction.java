package unnamed;

final class ShowTextAction implements Action {
  private MainMenuScreen gameScreen;

  ShowTextAction(MainMenuScreen gameScreen) {
    this.gameScreen = gameScreen;
  }

  public final void run() {
    UserRecord selectedObject = (UserRecord)gameScreen.model.getCursorItem();
    if (selectedObject.statusMsg != null && selectedObject.statusMsg.length() > 0) {
      Ui.showInfo(selectedObject.getDisplayName() + ": \"" + selectedObject.statusMsg + "\"");
    }
  }
}
