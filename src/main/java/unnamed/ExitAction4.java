package unnamed;

final class ExitAction4 implements Action {
    ExitAction4(final MenuScreen screen) {
        super();
    }

    public final void run() {
        Ui.exit();
    }
}
