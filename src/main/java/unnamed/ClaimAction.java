/*
 * Closes the menu, then either sends to the owner's named player or, for the name "e", adds ten
 * eggs.
 */
package unnamed;

final class ClaimAction implements Action {
   private  GameBoxScreen owner;
   ClaimAction(GameBoxScreen newdialog) {
      owner=newdialog;
   }

   public final void run() {
     Ui.closeMenu();
     if (!GameBoxScreen.getPlayerName(owner).equals("e")) {
        Ui.hideDialog();
        // The verbose log flag is passed straight through as the send call's boolean argument.
        Client.getSession().sendToPlayer(GameBoxScreen.getPlayerName(owner), Settings.logFlags.verbose);
     } else {
        Ui.eggCount += 10;
        Preferences.getInstance().save();
        Ui.showToast("+10");
     }
   }
}
