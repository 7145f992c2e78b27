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
        if ((index = screen.form.setIndex(this.record.getPosition())) < 0 ||
                index > screen.form.getCount()) {
            return;
        }
        screen.form.setIndex(screen.form.getCount() + 1);
        screen.style.apply();
    }
}
