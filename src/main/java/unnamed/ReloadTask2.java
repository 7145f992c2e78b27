package unnamed;

final class ReloadTask2 implements Action {
    ReloadTask2(Client c) {
    }

    public final void run() {
        Ui.showMain();
    }
}
