package unnamed;

/**
 * One dialog entry per primary item. Up to six sit at the menu buttons' top, while more use -1.
 */
final class ShowItemListAction implements Action {
  private ChatPanel owner;

  ShowItemListAction(ChatPanel owner) {
    this.owner = owner;
  }
  public final void run() {
    owner.clearDialogItems();
    Command2 cmd;
    for (int i = 0; i < Settings.primaryItems.length; i++) {
      cmd = new Command2(Settings.primaryItems[i].getName(), new OpenPrimaryItemAction(this, i));
      owner.addDialogItem(cmd);
    }
    if (Settings.primaryItems.length <= 6) {
      owner.openDialog(13, ChatPanel.getButtonsY(owner));
    } else {
      owner.openDialog(13, -1);
    }
  }
}
