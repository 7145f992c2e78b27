/*
 * Fills the message list dialog with the FAQ and menu commands and opens it in mode 13 with -1 as
 * offset.
 */
package unnamed;

final class RefreshAction implements Action {
   private  MessageListScreen owner;
   RefreshAction(MessageListScreen newdialog) {
   owner=newdialog;
   }

   public final void run() {
      owner.clearDialogItems();
      owner.addDialogItem(Settings.getFaqCommand());
      owner.addDialogItem(Settings.getMenuCommand());
      owner.openDialog(13, -1);
   }
}
