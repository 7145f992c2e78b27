package unnamed;

final class ResetAction implements Action {
   private  GameBoxScreen owner;
   ResetAction(GameBoxScreen newdialog) {
      owner = newdialog;
   }

   public final void run() {
      owner.clearDialogItems();
      owner.addDialogItem(Settings.getHistoryStore());
      owner.addDialogItem(Settings.getFaqStore());
      owner.openDialog(13, -1);
   }
}
