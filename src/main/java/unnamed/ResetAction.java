/*
 * Fills the game screen's dialog with the FAQ and menu commands and opens it in mode 13 with -1 as
 * offset.
 */
package unnamed;

final class ResetAction implements Action {
   private  GameBoxScreen owner;
   ResetAction(GameBoxScreen newdialog) {
      owner = newdialog;
   }

   public final void run() {
      owner.clearDialogItems();
      owner.addDialogItem(Settings.getFaqCommand());
      owner.addDialogItem(Settings.getMenuCommand());
      owner.openDialog(13, -1);
   }
}
