package unnamed;

final class ClearInputAction implements Action {
   private  EggHuntScreen owner;
   ClearInputAction(EggHuntScreen newdialog) {
      owner=newdialog;
   }

   public final void run() {
      EggHuntScreen.clearPlayerName(owner,null);
      Ui.refreshScreen();
   }
}
