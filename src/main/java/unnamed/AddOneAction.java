/*
 * Closes the menu, adds one to the shared egg counter, saves preferences and toasts "+1".
 */
package unnamed;

final class AddOneAction implements Action {
   AddOneAction(GameBoxScreen newdialog) {
   }

   public final void run() {
      Ui.closeMenu();
      Ui.eggCount++;
      Preferences.getInstance().save();
      Ui.showToast("+1");
   }
}
