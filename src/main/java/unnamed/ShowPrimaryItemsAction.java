/*
 * Rebuilds the screen's dialog list with one entry per Settings.primaryItems element, titled from
 * that item and running ItemPlayAction with its index, then opens the dialog at the screen's
 * button row position.
 */
package unnamed;

final class ShowPrimaryItemsAction implements Action {
    private MenuScreen screen;

    ShowPrimaryItemsAction(final MenuScreen screen) {
        super();
        this.screen = screen;
    }

    public final void run() {
        this.screen.clearDialogItems();
        // The list is cleared first, so repeated runs don't duplicate entries.
        for (int i = 0; i < Settings.primaryItems.length; ++i) {
            final Command2 item = new Command2(Settings.primaryItems[i].getTitle(),
                    new ItemPlayAction(this, i));
            this.screen.addDialogItem(item);
        }
        this.screen.openDialog(13, MenuScreen.getButtonsY(this.screen));
    }
}
