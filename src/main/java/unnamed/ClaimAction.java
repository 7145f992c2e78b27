package unnamed;

final class ClaimAction implements Action {
   private  EggHuntScreen owner;
   ClaimAction(EggHuntScreen newdialog) {
      owner=newdialog;
   }

   public final void run() {
     Ui.closeMenu();
     if (!EggHuntScreen.getPlayerName(owner).equals("e")) {
        Ui.hideDialog();
        Client.getSession().sendToPlayer(EggHuntScreen.getPlayerName(owner), Config.logFlags.verbose);
     } else {
        Ui.eggCount += 10;
        Preferences.getInstance().save();
        Ui.showToast("+10");
     }
   }
}
