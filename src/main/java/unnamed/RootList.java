/*
 * Item list whose only top-level entry is one fixed root group, created in the constructor and
 * marked not editable and not movable. On each refresh, visible is copied from the root group's
 * children rather than from the top-level items. Helpers report whether any child record has a
 * badge other than -99 and whether a record with the same name and provider is already a child.
 */
package unnamed;

public final class RootList extends ItemList {
    private ContactGroup rootFolder = new ContactGroup(Strings.get().rootGroupTitle);

    public RootList() {
        this.rootFolder.editable = false;
        this.rootFolder.movable = false;
        // On the still-empty list, addItem stores the root as the sole item and sets the countdown
        // to 10, so the first tick refreshes.
        addItem(this.rootFolder);
    }

    protected final void applyItems() {
        // An empty root leaves visible null, so the cursor lookups return null.
        if (this.rootFolder.getChildren() == null || this.rootFolder.getChildren().length == 0) {
            this.visible = null;
            return;
        }
        this.visible = new MenuNode[this.rootFolder.getChildren().length];
        for (int i = 0; i < this.rootFolder.getChildren().length; i++) {
            this.visible[i] = this.rootFolder.getChildren()[i];
        }
        clampCursor();
    }

    public final ContactGroup getRootFolder() {
        return this.rootFolder;
    }

    public final boolean hasVisibleItems() {
        if (this.rootFolder == null || this.rootFolder.getChildren() == null || this.rootFolder.getChildren().length == 0) {
            return false;
        }
        for (int i = this.rootFolder.getChildren().length - 1; i >= 0; i--) {
            if (this.rootFolder.getChildren()[i].getKind() == 1 && ((UserRecord) this.rootFolder.getChildren()[i]).badge != -99) {
                return true;
            }
        }
        return false;
    }

    public final boolean containsFile(UserRecord f) {
        if (this.rootFolder.getChildren() == null || this.rootFolder.getChildren().length == 0) {
            return false;
        }
        for (int l = 0; l < this.rootFolder.getChildren().length; l++) {
            if (this.rootFolder.getChildren()[l].getName().equals(f.getName()) && ((UserRecord) this.rootFolder.getChildren()[l]).getProvider() == f.getProvider()) {
                return true;
            }
        }
        return false;
    }
}
