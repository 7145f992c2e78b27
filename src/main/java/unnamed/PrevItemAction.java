/*
 * Steps back in the owner's history when the index is above 0 and within bounds.
 */
package unnamed;

final class PrevItemAction implements Action {
   private MessageListScreen owner;

   PrevItemAction(MessageListScreen owner) {
      this.owner = owner;
   }

   public final void run() {
      if (owner.history.size() > 1 && owner.index > 0
              && owner.index < owner.history.size()) {
         Ui.hideDialog();
         // Set before openUrl so the clearList of the next list moves index by -1 instead of
         // appending.
         owner.pendingDirection = -1;
         final ListItem item = (ListItem) owner.history.get(owner.index - 1);
         owner.useDirection = false;
         Client.getSession().openUrl(item.text);
      }
   }
}
