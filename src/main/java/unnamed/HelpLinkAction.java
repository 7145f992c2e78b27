/*
 * Hides the dialog and opens a fixed help path through the session.
 */
package unnamed;

final class HelpLinkAction implements Action {
   HelpLinkAction(GameBoxScreen newdialog) {
   }

   public final void run() {
      Ui.hideDialog();
      Client.getSession().openUrl("ola/help/2010/07/daptrung");
   }
}
