package unnamed;

final class HatchAction implements Action {
   private  EggHuntScreen owner;
   HatchAction(EggHuntScreen owner) {
   this.owner=owner;
   }

   public final void run() {
      if (EggHuntScreen.getDialog(owner).label.equals(Strings.getInstance().hatchLabel)) {
      if (EggHuntScreen.isFirstRun()) {
         EggHuntScreen.disableFirstRun(false);
         Ui.showMessage(Strings.getInstance().introLabel + " Milo");
      } else if (EggHuntScreen.getEggs(owner)[EggHuntScreen.getSelectedIndex(owner)] == 0 && EggHuntScreen.getPeckTimer(owner) == 0) {
         EggHuntScreen.clearPecked(owner,false);
         EggHuntScreen.clearPlayerName(owner,null);
         EggHuntScreen.clearMessage(owner, null);
         Client.getSession().reload();
         EggHuntScreen.startPeck(owner, 1);
      }
   } else if (EggHuntScreen.getMessageDelay(owner) == 0) {
         EggHuntScreen.restartGame(owner);
         Preferences.getInstance().save();
         EggHuntScreen.resetHatched(owner,0);
         EggHuntScreen.getDialog(owner).label = Strings.getInstance().hatchLabel;
      }
   }
}
