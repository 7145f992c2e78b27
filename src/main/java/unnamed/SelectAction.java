package unnamed;

final class SelectAction implements Action {
    private ItemListScreen screen;

    SelectAction(ItemListScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        if (screen.model.isGroupSelected()) {
            ContactGroup group = (ContactGroup) screen.model.getSelected();
            if (group.tag != null) {
                screen.playItem(group);
            } else {
                screen.model.toggleSelected();
            }
        } else {
            MenuNode node = screen.model.getSelected();
            if (node.getName().equals(Strings.getInstance().moreLabel)) {
                screen.playEntry(node);
            } else {
                screen.refresh2();
            }
        }
    }
}
