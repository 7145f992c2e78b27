package unnamed;

final class AddNickPrompt implements Action {
  final MainMenuScreen gameScreen;

  AddNickPrompt(MainMenuScreen gameScreen) {
    this.gameScreen = gameScreen;
  }

  public final void run() {
    String[] items = new String[] {Strings.getInstance().addLabel, Strings.getInstance().cancelLabel};
    // The first label runs FriendAddConfirmAction and the second runs Ui.cancelAction, because
    // texts and actions pair by position.
    Action[] actions = new Action[] {new FriendAddConfirmAction(this), Ui.cancelAction};
    Ui.showDialog(Strings.getInstance().addFriendTitle,
        items, actions, 3);
  }
}
