/*
 * Panel selection handler: on a folder it plays a tagged group or toggles an untagged one; on an
 * entry it plays the more node, recognised by its name, or otherwise calls refresh2.
 */
package unnamed;

final class SelectAction implements Action {
    private ItemListScreen screen;

    SelectAction(ItemListScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        if (screen.model.isFolderSelected()) {
            ContactGroup group = (ContactGroup) screen.model.getCursorItem();
            if (group.tag != null) {
                screen.playItem(group);
            } else {
                screen.model.toggleSelected();
            }
        } else {
            MenuNode node = screen.model.getCursorItem();
            if (node.getName().equals(Strings.getInstance().moreLabel)) {
                screen.playEntry(node);
            } else {
                screen.refresh2();
            }
        }
    }
}
