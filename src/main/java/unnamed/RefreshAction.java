package unnamed;

final class RefreshAction implements Action {
   private  MessageListScreen owner;
   RefreshAction(MessageListScreen newdialog) {
   owner=newdialog;
   }

   public final void run() {
      owner.clearDialogItems();
      owner.addDialogItem(Settings.getHistoryStore());
      owner.addDialogItem(Settings.getFaqStore());
      owner.openDialog(13, -1);
   }
}
