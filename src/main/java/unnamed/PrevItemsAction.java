/*
 * Fills the dialog with primary items 1 to headerCount - 1, skipping item 0, which is already in
 * the menu, then opens it five spacing rows above the bottom bar.
 */
package unnamed;

final class PrevItemsAction implements Action {

    private ItemListScreen screen;

    PrevItemsAction(ItemListScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        screen.clearDialogItems();
        for (int i = 1; i < screen.headerCount; i++) {
            screen.addDialogItem((Command2) screen.primaryItems.get(i));
        }
        screen.mode = 1;
        screen.openDialog(13, Ui.screenHeight - Screen.barHeight - 5 * screen.rowSpacing2);
    }
}
