/*
 * Fills the dialog with primary items from headerCount up to, but not including, the last one,
 * then opens it four spacing rows above the bottom bar in mode 1.
 */
package unnamed;

final class NextItemsAction implements Action {

    private ItemListScreen screen;

    NextItemsAction(ItemListScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        screen.clearDialogItems();
        for (int i = screen.headerCount; i < screen.primaryItems.size() - 1; i++) {
            screen.addDialogItem((Command2) screen.primaryItems.get(i));
        }
        screen.mode = 1;
        screen.openDialog(13, Ui.screenHeight - Screen.barHeight - 4 * screen.rowSpacing2);
    }
}
