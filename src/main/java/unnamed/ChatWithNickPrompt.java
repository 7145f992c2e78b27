package unnamed;

final class ChatWithNickPrompt implements Action {
  final MainMenuScreen gameScreen;

  ChatWithNickPrompt(MainMenuScreen gameScreen) {
    this.gameScreen = gameScreen;
  }

  public final void run() {
    String[] items = new String[] {Strings.getInstance().lookupLabel, Strings.getInstance().cancelLabel};
    Action[] actions = new Action[] {new ChatWithNickConfirmAction(this), Ui.cancelAction};
    Ui.showDialog(Strings.getInstance().lookupTitle,
        items, actions, 4);
    // Limits the id to 99 characters. The limit is set after showDialog has run.
    Ui.inputField.setMaxLength(99);
  }
}
