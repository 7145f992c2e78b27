package unnamed;

final class ShowItemInfoAction implements Action {
  private MainMenuScreen gameScreen;

  ShowItemInfoAction(MainMenuScreen gameScreen) {
    this.gameScreen = gameScreen;
  }

  public final void run() {
    UserRecord selectedObject = (UserRecord)gameScreen.model.getSelected();
    if (selectedObject.statusMessage != null && selectedObject.statusMessage.length() > 0) {
      Ui.showInfo(selectedObject.getDisplayName() + ": \"" + selectedObject.statusMessage + "\"",
          Strings.getInstance().infoTitle, Ui.cancelAction, 1);
    }
  }
}
