/*
 * Opens one entry of Settings.primaryItems, chosen by the index fixed at construction, on the
 * current screen.
 */
package unnamed;

final class ItemPlayAction implements Action {
    private final int index;

    ItemPlayAction(final ShowPrimaryItemsAction owner, final int index) {
        super();
        this.index = index;
    }

    public final void run() {
        Ui.openEntry(Settings.primaryItems[index], Ui.getScreen(), true);
    }
}
