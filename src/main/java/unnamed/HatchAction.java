/*
 * Drives a hatch button whose behaviour depends on the owner dialog's label. With the hatch label,
 * the first run only shows an intro message and turns first-run off; later runs start a peck only
 * when the selected egg slot is zero and no peck timer is running. With any other label, once the
 * message delay reaches zero, the game restarts, is saved, and the label goes back to the hatch
 * label.
 */
package unnamed;

final class HatchAction implements Action {
   private  GameBoxScreen owner;
   HatchAction(GameBoxScreen owner) {
   this.owner=owner;
   }

   public final void run() {
      if (GameBoxScreen.getDialog(owner).label.equals(Strings.getInstance().hatchLabel)) {
      if (GameBoxScreen.isFirstRun()) {
         GameBoxScreen.disableFirstRun(false);
         Ui.showMessage(Strings.getInstance().introLabel + " Milo");
      } else if (GameBoxScreen.getEggs(owner)[GameBoxScreen.getSelectedIndex(owner)] == 0 && GameBoxScreen.getPeckTimer(owner) == 0) {
         GameBoxScreen.clearPecked(owner,false);
         GameBoxScreen.clearPlayerName(owner,null);
         GameBoxScreen.clearMessage(owner, null);
         Client.getSession().reload();
         // what the egg holds is drawn here (no named player: +1 egg, now and then the 10-egg prize)
         owner.setPlayer(null, null);
         GameBoxScreen.startPeck(owner, 1);
      }
   } else if (GameBoxScreen.getMessageDelay(owner) == 0) {
         GameBoxScreen.restartGame(owner);
         Preferences.getInstance().save();
         GameBoxScreen.resetHatched(owner,0);
         GameBoxScreen.getDialog(owner).label = Strings.getInstance().hatchLabel;
      }
   }
}
