package unnamed;

final class ShowHomeAction implements Action {

    ShowHomeAction(MainMenuScreen2 menuScreen2) {
    }

    public final void run() {
        Ui.showHome();
    }
}
