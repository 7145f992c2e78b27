package unnamed;

final class ReceiveItemAction implements Action {
  final MainMenuScreen gameScreen;

  ReceiveItemAction(MainMenuScreen gameScreen) {
    this.gameScreen = gameScreen;
  }

  public final void run() {
    String[] items = new String[] {Strings.getInstance().addLabel, Strings.getInstance().cancelLabel};
    Action[] actions = new Action[] {new FriendAddConfirmAction(this), Ui.cancelAction};
    Ui.showDialog(Strings.getInstance().addFriendTitle,
        items, actions, 3);
  }
}
