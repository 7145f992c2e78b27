/*
 * Moves the screen's list cursor to the row whose name matches the record and scrolls it into
 * view; a name that is not found, or sits beyond the visible count, is ignored.
 */
package unnamed;

final class RecordSelect implements Action {
    private MenuScreen screen;
    private final UserRecord record;

    RecordSelect(final MenuScreen screen, final UserRecord record) {
        super();
        this.screen = screen;
        this.record = record;
    }

    public final void run() {
        final int index;
        if ((index = screen.model.indexOfName(this.record.getName())) < 0 ||
                index >= screen.model.visibleCount()) {
            return;
        }
        screen.model.setCursor(index);
        screen.panel.ensureVisible();
    }
}
