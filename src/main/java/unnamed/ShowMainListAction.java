package unnamed;

/**
 * Nine fixed entries. The dialog sits two button spacings above the bar with no chats and three
 * when chats exist. For example, 320 screen, 20 bar, 20 spacing gives 260 or 240.
 */
final class ShowMainListAction implements Action {
  private ChatPanel owner;

  ShowMainListAction(ChatPanel owner) {
    this.owner = owner;
  }
  public final void run() {
    owner.clearDialogItems();
    owner.addDialogItem(BuddyListScreen.headerItem);
    owner.addDialogItem(Settings.getPrimaryStore());
    owner.addDialogItem(Settings.friendsStore);
    owner.addDialogItem(Settings.getSecondaryStore());
    owner.addDialogItem(Settings.blockedStore);
    owner.addDialogItem(MainMenuScreen.quitItem);
    owner.addDialogItem(Settings.profileStore);
    owner.addDialogItem(MainMenuScreen.profileSwitchItem);
    owner.addDialogItem(Settings.settingsStore);
    if (((RootList) owner.panel.getModel()).getRootFolder().getChildren() == null || ((RootList) owner.panel.getModel()).getRootFolder().getChildren().length == 0) {
      owner.openDialog(13, Ui.screenHeight - Screen.barHeight - 2 * owner.buttonSpacing);
    } else {
      owner.openDialog(13, Ui.screenHeight - Screen.barHeight - 3 * owner.buttonSpacing);
    }
  }
}
