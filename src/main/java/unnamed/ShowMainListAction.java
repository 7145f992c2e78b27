package unnamed;

final class ShowMainListAction implements Action {
  private ChatPanel owner;

  ShowMainListAction(ChatPanel owner) {
    this.owner = owner;
  }
  public final void run() {
    owner.clearDialogItems();
    owner.addDialogItem(MainMenuScreen2.headerItem);
    owner.addDialogItem(Config.getPrimaryStore());
    owner.addDialogItem(Config.friendsStore);
    owner.addDialogItem(Config.getSecondaryStore());
    owner.addDialogItem(Config.blockedStore);
    owner.addDialogItem(MainMenuScreen.quitItem);
    owner.addDialogItem(Config.profileStore);
    owner.addDialogItem(MainMenuScreen.profileSwitchItem);
    owner.addDialogItem(Config.settingsStore);
    if (((RootList) owner.panel.getList()).getRootFolder().getChildren() == null || ((RootList) owner.panel.getList()).getRootFolder().getChildren().length == 0) {
      owner.openDialog(13, Ui.screenHeight - Screen.barHeight - 2 * owner.buttonSpacing);
    } else {
      owner.openDialog(13, Ui.screenHeight - Screen.barHeight - 3 * owner.buttonSpacing);
    }
  }
}
