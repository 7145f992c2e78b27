/*
 * Hides the dialog and joins a fixed channel through the client session.
 */
package unnamed;

final class ChatJoinAction implements Action {
   ChatJoinAction(GameBoxScreen newdialog) {
   }

   public final void run() {
      Ui.hideDialog();
      Client.getSession().joinChannel("#daptrung", 0, true);
   }
}
