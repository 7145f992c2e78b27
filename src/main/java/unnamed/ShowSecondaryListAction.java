package unnamed;

final class ShowSecondaryListAction implements Action {
  private ChatPanel owner;

  ShowSecondaryListAction(ChatPanel owner) {
    this.owner = owner;
  }
  public final void run() {
    owner.clearDialogItems();
    owner.addDialogItem(Settings.getHistoryStore());
    owner.addDialogItem(Settings.getFaqStore());
    owner.openDialog(13, -1);
  }
}
