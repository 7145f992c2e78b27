/*
 * Moves the contact under the cursor into the group named like Ui.selfContact. It first sends the
 * move request through Client, then changes the local ItemList the same way and marks it dirty.
 */
package unnamed;

final class MoveContactAction implements Action {
    private MainMenuScreen game;

    MoveContactAction(MainMenuScreen game) {
        this.game = game;
    }

    public final void run() {
        // When the cursor item has the self contact's own name, nothing is moved and only the
        // progress display is hidden.
        if (!this.game.model.getCursorItem().getName().equals(Ui.selfContact.getName())) {
            Client.getInstance().moveContact(this.game.model.getCursorItem().getName(), Ui.selfContact.getName(), this.game.mode2);
            ItemList list = this.game.model;
            String name = this.game.model.getCursorItem().getName();
            String target = Ui.selfContact.getName();
            if (list.items != null) {
                // If several groups hold the name, every copy is removed, and because the loop
                // runs downward contact ends as the node from the lowest-index group.
                MenuNode contact = null;

                // Take the contact out of every group that holds it
                for (int i = list.items.length - 1; i >= 0; --i) {
                    if (list.items[i].getContacts() != null) {
                        for (int j = list.items[i].getContacts().length - 1; j >= 0; --j) {
                            if (list.items[i].getContacts()[j].getName().equals(name)) {
                                contact = list.items[i].getContacts()[j];
                                list.items[i].removeContact(name);
                            }
                        }
                    }
                }

                // Put it into the target group
                if (contact != null) {
                    // Only the first matching group, searching from the end, gets the contact. If
                    // no group has the target name, the contact is removed without being re-added
                    // and markDirty is not called.
                    for (int i = list.items.length - 1; i >= 0; --i) {
                        if (list.items[i].getName().equals(target)) {
                            list.items[i].addContact(contact);
                            list.markDirty();
                            break;
                        }
                    }
                }
            }

            Ui.dismissDialog();
        } else {
            Ui.hideProgress();
        }
    }
}
