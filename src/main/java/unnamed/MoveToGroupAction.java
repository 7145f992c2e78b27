/*
 * Opens the move dialog, first storing the cursor item in Ui.selfContact when it has kind 2;
 * otherwise the value stored earlier is left in place.
 */
package unnamed;

final class MoveToGroupAction implements Action {

    private BuddyListScreen owner;

    MoveToGroupAction(BuddyListScreen owner) {
        this.owner = owner;
    }

    public final void run() {
      if (owner.model.getCursorItem() != null && owner.model.getCursorItem().getKind() == 2) {
        Ui.selfContact = owner.model.getCursorItem();
      }
      owner.showMoveDialog();
    }
}
