/*
 * Keeps a master array of entries (items) and a displayed snapshot (visible) with a cursor into
 * the snapshot. Edits to items never touch visible directly; instead they raise refreshCountdown.
 * tick(), called repeatedly, then copies items into visible through applyItems once the countdown
 * allows, sets changed, and afterwards runs any one-off pending task. Subclasses override
 * applyItems to build visible differently. Cursor and index helpers read visible, while the group
 * and contact helpers walk items and each item's children.
 */
package unnamed;

public class ItemList {
    /**
     * Raised by tick after each refresh; this class never lowers it, so whoever reads the flag
     * must reset it.
     */
    public boolean changed = false;
    public MenuNode[] visible;
    /**
     * Index into visible; clampCursor pulls it back into range at each refresh, while removeItem
     * and removeContact step it back by one on their own.
     */
    protected int cursor;
    public MenuNode[] items;
    /**
     * Zero means visible is current; 10 or more forces a refresh on the next tick, and a smaller
     * positive value waits for a tick whose counter is a multiple of 10.
     */
    protected int refreshCountdown = 0;
    private int tickCounter = 0;
    private TreeView owner = null;
    private Action pendingTask = null;

    public final MenuNode itemAt(int p) {
        // A negative index throws inside the try and so also yields null.
        try {
            if (this.visible == null || this.visible.length == 0) {
                return null;
            }
            if (p >= this.visible.length) {
                return null;
            }
            return this.visible[p];
        } catch (Throwable t) {
            return null;
        }
    }

    public final int visibleCount() {
        if (this.visible == null || this.visible.length == 0) {
            return 0;
        }
        return this.visible.length;
    }

    public final int indexOfName(String name) {
        if (this.visible == null) {
            return -1;
        }
        // Scans from the end and skips kind-2 entries, so the highest matching index among the
        // other entries is returned, or -1 when there is none.
        for (int i = this.visible.length - 1; i >= 0; i--) {
            if (this.visible[i].getName().equals(name) && this.visible[i].getKind() != 2) {
                return i;
            }
        }
        return -1;
    }

    public final int getCursor() {
        return this.cursor;
    }

    public final void setCursor(int v) {
        // Out-of-range values and an empty list leave the cursor unchanged rather than clamping
        // it.
        if (!(this.visible == null || this.visible.length == 0)) {
            if (v >= 0 && v < this.visible.length) {
                this.cursor = v;
            }
        }
    }

    public final void tick() {
        // E.g. after markDirty the countdown is 10, so the next tick refreshes at once; a
        // countdown of 5 would wait until tickCounter reaches 10, 20 and so on.
        this.tickCounter = (this.tickCounter + 1) % 100;
        if (this.refreshCountdown >= 10 || (this.refreshCountdown > 0 && this.tickCounter % 10 == 0)) {
            applyItems();
            this.changed = true;
            this.refreshCountdown = 0;
        }
        // Runs after the refresh so the task sees the new visible array, and is dropped after a
        // single run.
        if (this.pendingTask != null) {
            this.pendingTask.run();
            this.pendingTask = null;
        }
    }

    public final void setPendingTask(Action task) {
        this.pendingTask = task;
    }

    /**
     * Default refresh shows items unchanged; subclasses replace this to filter or flatten the
     * entries.
     */
    protected void applyItems() {
        this.visible = this.items;
        clampCursor();
    }

    protected final void clampCursor() {
        if (this.visible != null && this.visible.length != 0) {
            if (this.cursor < 0) {
                this.cursor = 0;
            } else if (this.cursor >= this.visible.length) {
                this.cursor = this.visible.length - 1;
            }
        }
    }

    public void setItems(ContactGroup[] ref) {
        // Both branches add to the countdown, so even clearing the list refreshes on the next
        // tick.
        if (ref == null || ref.length == 0) {
            this.items = null;
            this.refreshCountdown += 10;
        } else {
            // items becomes a new array, so later insertions and removals never change the
            // caller's ref array.
            ObjectList tmp = new ObjectList();
            for (MenuNode tree : ref) {
                tmp.add(tree);
            }
            this.items = new MenuNode[tmp.size()];
            for (int i = 0; i < tmp.size(); i++) {
                this.items[i] = (MenuNode) tmp.get(i);
            }
            this.refreshCountdown += 10;
        }
    }

    public final boolean hasItem(String f) {
        if (this.items == null) {
            return false;
        }
        for (int i = 0; i < this.items.length; i++) {
            // Only kind-2 entries count, and either their title or their name may match; the first
            // hit wins.
            if (this.items[i].getKind() == 2) {
                if (((ContactGroup) this.items[i]).getTitle().equals(f)) {
                    return true;
                }
                if (this.items[i].getName().equals(f)) {
                    return true;
                }
            }
        }
        return false;
    }

    public final ContactGroup findItem(String f) {
        if (this.items == null) {
            return null;
        }
        for (int i = 0; i < this.items.length; i++) {
            // Same matching rule as hasItem, returning the entry instead of true.
            if (this.items[i].getKind() == 2) {
                if (((ContactGroup) this.items[i]).getTitle().equals(f)) {
                    return (ContactGroup) this.items[i];
                }
                if (this.items[i].getName().equals(f)) {
                    return (ContactGroup) this.items[i];
                }
            }
        }
        return null;
    }

    public final ContactGroup[] getFolders() {
        if (this.items == null) {
            return null;
        }
        // The result has the same length as items; slots whose entry is not kind 2 stay null, so
        // indices line up with items.
        ContactGroup[] fl = new ContactGroup[(this.items == null ? 0 : this.items.length)];
        for (int i = 0; i < this.items.length; i++) {
            if (this.items[i].getKind() == 2) {
                fl[i] = (ContactGroup) this.items[i];
            }
        }
        return fl;
    }

    public final void addItem(ContactGroup f) {
        if (this.items == null) {
            this.items = new MenuNode[1];
            this.items[0] = f;
            this.refreshCountdown = 10;
            return;
        }
        int ip = 0;
        // Advances past entries for which compareIgnoreCase(title of f, entry name) is true; f
        // goes before the first entry where it is false, or at the end if there is none.
        while (ip < this.items.length && TextLayout.compareIgnoreCase(f.getTitle(), this.items[ip].getName())) {
            ip++;
        }
        // E.g. three items with ip 1 give [items0, f, items1, items2].
        MenuNode[] tmp = new MenuNode[(this.items.length + 1)];
        for (int j = 0; j < ip; j++) {
            tmp[j] = this.items[j];
        }
        tmp[ip] = f;
        for (int j2 = ip + 1; j2 < tmp.length; j2++) {
            tmp[j2] = this.items[j2 - 1];
        }
        this.items = tmp;
        this.refreshCountdown = 10;
    }

    public final void removeItem(String n) {
        if (this.items == null) {
            return;
        }
        for (int i = 0; i < this.items.length; i++) {
            if (this.items[i].getName().equals(n)) {
                MenuNode[] tmp = new MenuNode[(this.items.length - 1)];
                for (int j = 0; j < i; j++) {
                    tmp[j] = this.items[j];
                }
                // E.g. four items with i 1 give tmp[0]=items0, tmp[1]=items2, tmp[2]=items3;
                // removing the only item leaves an empty array, not null.
                for (int j2 = i + 1; j2 <= tmp.length; j2++) {
                    tmp[j2 - 1] = this.items[j2];
                }
                this.items = tmp;
                // The cursor steps back whichever position was removed, and only the first entry
                // with the name is removed.
                if (this.cursor > 0) {
                    this.cursor--;
                }
                break;
            }
        }
        // Set even when no name matched, which still triggers a refresh.
        this.refreshCountdown = 10;
    }

    public final ContactGroup findSelectedFolder() {
        if (this.items == null) {
            return null;
        }
        for (int i = 0; i < this.items.length; i++) {
            // Returns the top-level entry that is itself the cursor entry or holds a child with
            // the cursor entry's name, cast to ContactGroup.
            if (this.items[i].getName().equals(getCursorName())) {
                return (ContactGroup) this.items[i];
            }
            MenuNode[] chl = null;
            if (this.items[i].getChildren() != null) {
                chl = this.items[i].getChildren();
            }
            if (chl != null) {
                for (int j = 0; j < chl.length; j++) {
                    if (!(chl[j] == null || !chl[j].getName().equals(getCursorName()))) {
                        return (ContactGroup) this.items[i];
                    }
                }
            }
        }
        return null;
    }

    public final String getCursorName() {
        if (this.visible == null || this.visible.length <= 0) {
            return null;
        }
        // Relies on cursor lying within visible, which clampCursor restores at each refresh.
        return this.visible[this.cursor].getName();
    }

    public final MenuNode getCursorItem() {
        if (this.visible == null || this.visible.length <= 0) {
            return null;
        }
        return this.visible[this.cursor];
    }

    public final void removeContact(String id) {
        if (this.items != null) {
            for (int j = 0; j < this.items.length; j++) {
                if (this.items[j].getChildren() != null) {
                    // Stops at the first match in any group; the countdown and cursor step mirror
                    // removeItem.
                    for (int i = 0; i < this.items[j].getChildren().length; i++) {
                        if (id.equals(this.items[j].getChildren()[i].getName())) {
                            this.items[j].removeChildByName(id);
                            this.refreshCountdown = 10;
                            if (this.cursor > 0) {
                                this.cursor--;
                                return;
                            }
                            return;
                        }
                    }
                }
            }
        }
    }

    public final boolean containsName(String id) {
        if (this.items == null) {
            return false;
        }
        // Only the query is lowercased; child names are compared as stored.
        String lowerId = id.toLowerCase();
        for (int j = 0; j < this.items.length; j++) {
            if (!(this.items[j].getChildren() == null || this.items[j].getChildren().length <= 0)) {
                for (int i = 0; i < this.items[j].getChildren().length; i++) {
                    if (lowerId.equals(this.items[j].getChildren()[i].getName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public final void markDirty() {
        this.refreshCountdown = 10;
    }

    public final MenuNode findVisibleItem(String id) {
        if (this.items == null) {
            return null;
        }
        // Despite its name this walks the children of items, not visible, using a lowercased id;
        // any exception, such as a null child, gives null.
        String q = id.toLowerCase();
        try {
            for (int j = 0; j < this.items.length; j++) {
                if (this.items[j].getChildren() != null) {
                    for (int i = 0; i < this.items[j].getChildren().length; i++) {
                        if (this.items[j].getChildren()[i].getName().equals(q)) {
                            return this.items[j].getChildren()[i];
                        }
                    }
                }
            }
            return null;
        } catch (Throwable t) {
            return null;
        }
    }

    public final TreeView getOwner() {
        return this.owner;
    }

    public final void setOwner(TreeView owner) {
        this.owner = owner;
    }
}
