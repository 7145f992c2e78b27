/*
 * Clears the owner screen's player name and refreshes the screen, for example after editing input.
 */
package unnamed;

final class ClearInputAction implements Action {
   private  GameBoxScreen owner;
   ClearInputAction(GameBoxScreen newdialog) {
      owner=newdialog;
   }

   public final void run() {
      GameBoxScreen.clearPlayerName(owner,null);
      Ui.refreshScreen();
   }
}
