package unnamed;

final class StopItemAction implements Action {
  final MainMenuScreen gameScreen;

  StopItemAction(MainMenuScreen gameScreen) {
    this.gameScreen = gameScreen;
  }

  public final void run() {
    Settings.sharedGameKey = ((UserRecord) gameScreen.model.getCursorItem()).getKey();
    String[] items = new String[] {Strings.getInstance().okLabel, Strings.getInstance().cancelLabel};
    Action[] actions = new Action[] {new ShareGameConfirmAction(this), Ui.cancelAction};
    Ui.showDialog(Strings.getInstance().sharePrompt + " " + Settings.sharedGameKey,
        items, actions, 13);
    Ui.inputField.setText(((UserRecord) gameScreen.model.getCursorItem()).getDisplayName());
  }
}
