/*
 * Steps forward in the owner's history when the current index is not the last entry.
 */
package unnamed;

final class NextItemAction implements Action {
   private MessageListScreen owner;

   NextItemAction(MessageListScreen owner) {
      this.owner = owner;
   }

   public final void run() {
      if (owner.history.size() > 1 && owner.index >= 0 && owner.index < owner.history.size() - 1) {
         Ui.hideDialog();
         // Both flags are set before openUrl so the clearList of the next list moves index by +1
         // instead of appending.
         owner.pendingDirection = 1;
         final ListItem item = (ListItem) owner.history.get(owner.index + 1);
         owner.useDirection = false;
         Client.getSession().openUrl(item.text);
      }
   }
}
