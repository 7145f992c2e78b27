/*
 * Hides any dialog and opens the inbox through the session.
 */
package unnamed;

final class OpenInboxAction implements Action {
   OpenInboxAction(MessageListScreen owner) {}

   public final void run() {
      Ui.hideDialog();
      Client.getSession().openInbox();
   }
}
