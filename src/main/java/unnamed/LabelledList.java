/*
 * Turns contact groups into a flattened, labelled display. setItems first prepares each group and
 * its user records, fixing names, labels, type values and status icons, then hands them to
 * ItemList. On each refresh, applyItems lists every kind-2 group followed by its children unless
 * the group is closed, counts the records that have status 2 or are blocked, and rewrites the
 * group label according to mode. promoteItem and demoteItem reorder a group's children in place,
 * and touch rebuilds one contact's label.
 */
package unnamed;

public final class LabelledList extends ItemList {
    /**
     * 0, 1 and 2 choose the label style in applyItems; 1 also hides records that are neither
     * status 2 nor blocked.
     */
    private int mode = 0;

    protected final void applyItems() {
        UserRecord record;
        ObjectList tmp = new ObjectList();
        if (this.items == null) {
            this.visible = null;
            return;
        }
        for (int i = 0; i < this.items.length; i++) {
            // Entries that are not kind 2 are left out of visible entirely.
            if (this.items[i].getKind() == 2) {
                ContactGroup f = (ContactGroup) this.items[i];
                tmp.add(f);
                int c = 0;
                if (f.getChildren() != null) {
                    for (int j = 0; j < f.getChildren().length; j++) {
                        if (!(f.getChildren()[j] instanceof UserRecord)) { // an entry (AnsiCode) of the entry/page lists
                            if (!f.isClosed()) tmp.add(f.getChildren()[j]);
                            continue;
                        }
                        record = (UserRecord) f.getChildren()[j];
                        // c counts status-2 or blocked records even when the group is closed, so a
                        // closed group's label still reports them.
                        if (record.getStatus() == 2 || record.blocked) {
                            c++;
                        }
                        if (!f.isClosed() && (this.mode != 1 || record.getStatus() == 2 || record.blocked)) {
                            tmp.add(record);
                        }
                    }
                } else {
                    // A group without children gets an empty array so the label code below can
                    // read its length.
                    f.setChildren(new MenuNode[0]);
                }
                // E.g. in mode 0 a group titled Friends with five children, two of them status 2
                // and none blocked, and onlineCount 0 is labelled Friends(2/5); with onlineCount 3
                // it becomes Friends(3/5). The total counts every child, records or not.
                if (this.mode == 0) {
                    if (f.onlineCount <= 0) {
                        f.setLabel(new StringBuffer(String.valueOf(f.getTitle())).append("(").append(c).append("/").append(f.getChildren().length).append(")").toString());
                    } else {
                        f.setLabel(new StringBuffer(String.valueOf(f.getTitle())).append("(").append(f.onlineCount).append("/").append(f.getChildren().length).append(")").toString());
                    }
                } else if (this.mode == 1) {
                    // In mode 1 the count shown is c, minus hiddenCount when that is positive, so
                    // c 4 and hiddenCount 1 give Title(3); when c is 0, onlineCount is shown if
                    // positive, otherwise (0).
                    if (c > 0) {
                        if (f.hiddenCount > 0) {
                            f.setLabel(new StringBuffer(String.valueOf(f.getTitle())).append("(").append(String.valueOf(c - f.hiddenCount)).append(")").toString());
                        } else {
                            f.setLabel(new StringBuffer(String.valueOf(f.getTitle())).append("(").append(c).append(")").toString());
                        }
                    } else if (f.onlineCount <= 0) {
                        f.setLabel(new StringBuffer(String.valueOf(f.getTitle())).append("(").append(c).append(")").toString());
                    } else {
                        f.setLabel(new StringBuffer(String.valueOf(f.getTitle())).append("(").append(f.onlineCount).append(")").toString());
                    }
                } else if (this.mode == 2) {
                    f.setLabel(f.getTitle());
                }
            }
            // Runs once per item against the previous visible array; the final call below clamps
            // against the new one.
            clampCursor();
        }
        this.visible = new MenuNode[tmp.size()];
        for (int i2 = 0; i2 < this.visible.length; i2++) {
            this.visible[i2] = (MenuNode) tmp.get(i2);
        }
        clampCursor();
    }

    public final void setItems(ContactGroup[] ref) {
        UserRecord record;
        if (ref == null || ref.length == 0) {
            this.items = null;
        } else {
            for (int i = 0; i < ref.length; i++) {
                ref[i].prepare();
                if (ref[i].getChildren() != null) {
                    for (int j = 0; j < ref[i].getChildren().length; j++) {
                        // Every non-null child is cast to UserRecord here, and its name is
                        // replaced by the record's id.
                        if (!(ref[i].getChildren()[j] == null || (record = (UserRecord) ref[i].getChildren()[j]) == null)) {
                            ref[i].getChildren()[j].setName(record.id);
                            // A non-blank status message is stripped of escapes and passed to
                            // Codec.split; with two or more parts the first becomes the status
                            // text and the second extraInfo, otherwise extraInfo is cleared and
                            // the stripped text is kept.
                            if (record.statusMsg != null && record.statusMsg.trim().length() > 0) {
                                String tmp = record.stripEscapes(record.statusMsg);
                                String[] split = Codec.split(tmp);
                                if (split == null || split.length <= 1) {
                                    record.extraInfo = null;
                                } else {
                                    tmp = split[0];
                                    record.extraInfo = split[1];
                                }
                                record.statusMsg = tmp;
                                ref[i].getChildren()[j].setLabel(new StringBuffer(String.valueOf(record.getDisplayName())).append(" - ").append(record.statusMsg).toString());
                            } else {
                                ref[i].getChildren()[j].setLabel(record.getDisplayName());
                            }
                            // Provider 0 with status 2 gets -4 only if its type is not already
                            // positive, provider 0 otherwise gets -5, and other providers get -3
                            // for status 2 or -2.
                            if (record.getProvider() == 0) {
                                if (record.getStatus() == 2) {
                                    if (ref[i].getChildren()[j].getType() <= 0) {
                                        ref[i].getChildren()[j].setType(-4);
                                    }
                                } else {
                                    ref[i].getChildren()[j].setType(-5);
                                }
                            } else if (record.getStatus() == 2) {
                                ref[i].getChildren()[j].setType(-3);
                            } else {
                                ref[i].getChildren()[j].setType(-2);
                            }
                            // Blocked takes precedence; a provider-0, status-2 record with device
                            // type 1 or 3 gets its own icon, any other nonzero device type keeps
                            // its previous icon, and every remaining case gets -99.
                            if (record.blocked) {
                                record.statusIcon = -22;
                            } else if (record.getProvider() == 0 && record.getDeviceType() != 0 && record.getStatus() == 2) {
                                if (record.getDeviceType() == 1) {
                                    record.statusIcon = -19;
                                } else if (record.getDeviceType() == 3) {
                                    record.statusIcon = -21;
                                }
                            } else {
                                record.statusIcon = -99;
                            }
                        }
                    }
                }
                // Groups are named by group id and start with their plain title; in modes 0 and 1
                // applyItems replaces it with a counted label.
                ref[i].setName(ref[i].getGroupId());
                ref[i].setLabel(ref[i].getTitle());
                if (ref[i].isClosed()) {
                    ref[i].setType(-7);
                } else {
                    ref[i].setType(-6);
                }
            }
        }
        // The base method copies the groups and raises the countdown, so the values set above
        // reach visible on the next tick.
        super.setItems(ref);
    }

    public final int getMode() {
        return this.mode;
    }

    public final void setMode(int mode) {
        // Setting the same mode again does nothing.
        if (this.mode != mode) {
            this.mode = mode;
            markDirty();
        }
    }

    public final boolean isFolderSelected() {
        if (this.visible == null) {
            return false;
        }
        if (this.visible[this.cursor].getKind() == 2) {
            return true;
        }
        return false;
    }

    public final void toggleSelected() {
        if (this.visible != null) {
            if (this.visible[this.cursor].getKind() == 2) {
                ContactGroup f = (ContactGroup) this.visible[this.cursor];
                // Flips the group open or closed, keeps its type in step with the -7/-6 values
                // from setItems, and adds 10 to the countdown so the next tick hides or shows its
                // children.
                f.setClosed(!f.isClosed());
                if (f.isClosed()) {
                    f.setType(-7);
                } else {
                    f.setType(-6);
                }
                this.refreshCountdown += 10;
            }
        }
    }

    public final void promoteItem(String name) {
        if (this.items != null) {
            for (int j = 0; j < this.items.length; j++) {
                if (this.items[j].getChildren() != null) {
                    for (int i = 0; i < this.items[j].getChildren().length; i++) {
                        if (this.items[j].getChildren()[i].getName().equals(name)) {
                            ContactGroup tmp = (ContactGroup) this.items[j];
                            int pos = i;
                            ContactGroup group = tmp;
                            // Swaps the named child with the first earlier child whose status is
                            // not 2, so [A(2), B(0), C(2), D] promoting D gives [A, D, C, B]; if
                            // every earlier child has status 2 nothing moves, and no refresh is
                            // requested.
                            for (int i2 = 0; i2 < pos; i2++) {
                                if (((UserRecord) group.getChildren()[i2]).getStatus() != 2) {
                                    MenuNode n = group.getChildren()[i2];
                                    group.getChildren()[i2] = group.getChildren()[pos];
                                    group.getChildren()[pos] = n;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public final void demoteItem(String name) {
        if (this.items != null) {
            for (int j = 0; j < this.items.length; j++) {
                if (this.items[j].getChildren() != null) {
                    for (int i = 0; i < this.items[j].getChildren().length; i++) {
                        if (this.items[j].getChildren()[i].getName().equals(name)) {
                            ContactGroup tmp = (ContactGroup) this.items[j];
                            int pos = i;
                            ContactGroup group = tmp;
                            // Bubbles the named child down past the following status-2 children
                            // and stops at the first other one, so [X, A(2), B(2), C(0)] becomes
                            // [A, B, X, C]; like promoteItem, it does not mark the list dirty.
                            for (int i2 = pos + 1; i2 < group.getChildren().length && ((UserRecord) group.getChildren()[i2]).getStatus() == 2; i2++) {
                                MenuNode n = group.getChildren()[i2 - 1];
                                group.getChildren()[i2 - 1] = group.getChildren()[i2];
                                group.getChildren()[i2] = n;
                            }
                        }
                    }
                }
            }
        }
    }

    /** Re-derives the label of the contact with the given user id after its name or status changed. */
    public final void touch(String userId) {
        if (this.items == null || userId == null) {
            return;
        }
        for (int j = 0; j < this.items.length; j++) {
            MenuNode[] chl = this.items[j].getChildren();
            if (chl != null) {
                for (int i = 0; i < chl.length; i++) {
                    // Every kind-1 child with that userId is updated, in any group; the label uses
                    // the same name-dash-status form as setItems but does not split the status
                    // again.
                    if (chl[i] != null && chl[i].getKind() == 1 && userId.equals(((UserRecord) chl[i]).userId)) {
                        UserRecord record = (UserRecord) chl[i];
                        if (record.statusMsg != null && record.statusMsg.trim().length() > 0) {
                            record.setLabel(new StringBuffer(String.valueOf(record.getDisplayName())).append(" - ").append(record.statusMsg).toString());
                        } else {
                            record.setLabel(record.getDisplayName());
                        }
                    }
                }
            }
        }
        // Called even when nothing matched, so a refresh always follows.
        markDirty();
    }
}
