package unnamed;

final class ShareGamePrompt implements Action {
  final MainMenuScreen gameScreen;

  ShareGamePrompt(MainMenuScreen gameScreen) {
    this.gameScreen = gameScreen;
  }

  public final void run() {
    Config.sharedGameKey = gameScreen.panel.getCurrent().getKey();
    String[] items = new String[] {Strings.getInstance().okLabel, Strings.getInstance().cancelLabel};
    Action[] actions = new Action[] {new ShareGameConfirmAction(this), Ui.cancelAction};
    Ui.showDialog(Strings.getInstance().sharePrompt + " " + Config.sharedGameKey,
        items, actions, 13);
    Ui.inputField.setText(((UserRecord) gameScreen.panel.getCurrent().getItem()).getDisplayName());
  }
}
