/*
 * Base for list screens that build their menu from two item lists and edit group membership in the
 * model. openMenu rebuilds the menu on every call. When no folder is selected it adds all primary
 * items, or, with headerCount set, only the first and last with previous/next buttons whose
 * dialogs show the middle items; extra items follow when present. SelectAction, set as the panel
 * listener, calls back into playItem, playEntry and refresh2. addToCollection, insertIntoGroup and
 * removeFromGroup change a group's children and return early when findItem finds no group.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class ItemListScreen extends MainMenuScreen {
    protected ObjectList primaryItems, extraItems;
    /**
     * Batch size at or above which addToCollection appends the more node.
     */
    private int pageSize = 10;
    /**
     * Zero lists every primary item; otherwise it marks where the next page of items starts.
     */
    protected int headerCount = 0;
    private Command2 prevButton, nextButton;
    protected int rowSpacing2;

    public ItemListScreen() {
        // Row height for the paging dialogs: font height plus 5.
        rowSpacing2 = TextLayout.mainFont.getHeight() + 5;
        panel.setListener(new SelectAction(this));
    }

    /**
     * Final, so subclasses keep the base key handling.
     */
    public final void keyPressed(int keyCode) {
        super.keyPressed(keyCode);
    }

    protected void openMenu(int width, int height) {
        menuItems = null;
        menuItems = new ObjectList();

        if (model != null && !model.isFolderSelected()) {
            if (primaryItems != null) {
                // Example with 8 primary items and headerCount 3: the menu gets item 0, previous,
                // next and item 7. Previous lists items 1 and 2, and next lists items 3 to 6.
                if (headerCount == 0) {
                    for (int i = 0; i < primaryItems.size(); i++) {
                        menuItems.add(primaryItems.get(i));
                    }
                } else {
                    // First item, paging buttons, then the last item.
                    menuItems.add(primaryItems.get(0));
                    // Both paging buttons are created anew, disabled, on every open.
                    prevButton = new Command2(Strings.getInstance().ok, new PrevItemsAction(this));
                    prevButton.enabled = false;
                    addMenuItem(prevButton);
                    nextButton = new Command2(Strings.getInstance().next, new NextItemsAction(this));
                    nextButton.enabled = false;
                    addMenuItem(nextButton);
                    menuItems.add(primaryItems.get(primaryItems.size() - 1));
                }
            }
        }

        if (extraItems != null) {
            for (int i = 0; i < extraItems.size(); i++) {
                menuItems.add(extraItems.get(i));
            }
        }

        super.openMenu(width, height);
    }

    protected void refresh2() {
        // Acts at the horizontal centre of the screen and the panel's current y.
        onAction(width / 2, panel.posY);
    }

    protected abstract void onAction(int i, int j);

    /**
     * The menu is hidden before the id is parsed, so a non-numeric group id throws
     * NumberFormatException after the menu is gone.
     */
    protected void playItem(ContactGroup group) {
        Ui.hideMenu();
        Client.getInstance().play(Long.parseLong(group.id), 0);
    }

    /**
     * For the more node built by addToCollection, id is its group's id and value is the running
     * count of records added.
     */
    protected void playEntry(MenuNode node) {
        Ui.hideMenu();
        Client.getInstance().play(Long.parseLong(node.id), Integer.parseInt(node.getValue()));
    }

    /**
     * Appends a batch of records to the group named by s and keeps one more node at the end while
     * batches are full. Example with pageSize 10: a node at "10" given 10 records becomes "20", is
     * moved behind them and renderMode becomes 1. Given 3 records it becomes "13", is left out and
     * renderMode is 0.
     */
    public void addToCollection(String s, MenuNode[] records) {
        ContactGroup group = model.findItem(s);
        ContactGroup target = group;
        MenuNode groupNode = group;
        MenuNode found;
        search:
        {

            if (group == null) {
                return;
            } else if (groupNode.getChildren() != null) {
                MenuNode[] children = groupNode.getChildren();

                for (int i = 0; i < children.length; i++) {
                    // The more node is found by its display name, not by its type.
                    if (children[i].getName().equals(Strings.getInstance().moreLabel)) {
                        found = children[i];
                        break search;
                    }
                }

                found = null;
            } else {
                found = null;
            }
        }

        AnsiCode moreNode = (AnsiCode) found;
        if (moreNode == null) {
            // A new more node starts at "0", inactive and tied to the group's id.
            moreNode = new AnsiCode();

            String name = Strings.getInstance().moreLabel;
            String groupId = target.id;

            String nodeName = name;
            AnsiCode created = moreNode;

            if (moreNode != null) {
                created.setName(nodeName);
                created.setValue("0");
                created.setKind(2);
                created.setIcon(-8);
                created.id = groupId;
                created.active = false;
            }
        }

        // The node's value counts the records added to the group.
        moreNode.setValue(String.valueOf(Integer.parseInt(moreNode.getValue()) + records.length));

        // Taken out before the new records are added so that, when it is added back, it stays
        // last.
        if (target.getChildren() != null && target.getChildren().length > 0) {
            target.removeChild(moreNode);
        }

        for (int i = 0; i < records.length; i++) {
            target.addChild(records[i]);
        }

        if (records.length >= pageSize) {
            target.addChild(moreNode);
            target.renderMode = 1;
        } else {
            target.renderMode = 0;
        }

        target.setClosed(false);
        target.setType(-6);
        target.tag = null;

        model.markDirty();
        Ui.repaint();
    }

    /**
     * Prepends one node to a group unless the group carries the locked tag. No duplicate check is
     * made, so adding the same user twice lists it twice. The cast throws ClassCastException for a
     * node that is not an AnsiCode.
     */
    public final void insertIntoGroup(MenuNode node, String key) {
        AnsiCode item = (AnsiCode) node;
        item.update();
        ContactGroup group = model.findItem(key);
        if (group == null) {
            return;
        }
        if (group.tag != null && group.tag.equals(Strings.getInstance().lockedTag)) return;
        else {
            if (group.getChildren() == null || group.getChildren().length == 0) {
                group.addChild(item);
                model.markDirty();
            } else {
                // Copies into an array one longer with the new node at index 0, so [a, b] becomes
                // [new, a, b].
                MenuNode[] updatedChildren = new MenuNode[group.getChildren().length + 1];
                updatedChildren[0] = item;

                for (int i = 0; i < group.getChildren().length; i++) {
                    updatedChildren[i + 1] = group.getChildren()[i];
                }

                group.setChildren(updatedChildren);
                model.markDirty();
            }
        }
    }

    /**
     * Drops the single child whose value equals userId and always keeps the more node, even if its
     * value matches. Example: [a, b, more] without b becomes [a, more]. Null children are dropped
     * too and count toward the one removal.
     */
    public final void removeFromGroup(String userId, String key) {
        ContactGroup group = model.findItem(key);
        if (group == null) {
            return;
        }

        MenuNode[] children = group.getChildren();
        if (group.tag != null && group.tag.equals(Strings.getInstance().lockedTag)) return;
        else {
            if (children == null || children.length == 0) {
                return;
            } else {
                MenuNode[] updatedChildren = new MenuNode[children.length - 1];
                int j = 0;

                for (int i = 0; i < children.length; i++) {
                    if (children[i] != null && (!children[i].getValue().equals(userId) || children[i].getName().equals(Strings.getInstance().moreLabel))) {
                        // Nothing matched the user; leave the group as it is.
                        if (j == updatedChildren.length) {
                            return;
                        }
                        updatedChildren[j] = children[i];
                        j++;
                    }
                }

                // Only commit when exactly one child was removed.
                if (j < updatedChildren.length) {
                    return;
                }

                group.setChildren(updatedChildren);
                model.markDirty();
            }
        }
    }


    protected final void paintForeground(Graphics g) {
        super.paintForeground(g);
        // The overlay is painted after the base foreground so it lands on top.
        if (showOverlay) {
            Ui.paintOverlay(g);
        }
    }

    public boolean showOverlay = false;
}
