package unnamed;

/**
 * Two entries, opened at -1 like the long item list.
 */
final class ShowSecondaryListAction implements Action {
  private ChatPanel owner;

  ShowSecondaryListAction(ChatPanel owner) {
    this.owner = owner;
  }
  public final void run() {
    owner.clearDialogItems();
    owner.addDialogItem(Settings.getFaqCommand());
    owner.addDialogItem(Settings.getMenuCommand());
    owner.openDialog(13, -1);
  }
}
