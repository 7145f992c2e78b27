package unnamed;

final class ShowHomeAction implements Action {

    ShowHomeAction(MainMenuScreen2 screen) {
    }

    public final void run() {
        Ui.showHome();
    }
}
