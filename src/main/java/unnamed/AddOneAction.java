package unnamed;

final class AddOneAction implements Action {
   AddOneAction(EggHuntScreen newdialog) {
   }

   public final void run() {
      Ui.closeMenu();
      Ui.eggCount++;
      Preferences.getInstance().save();
      Ui.showToast("+1");
   }
}
