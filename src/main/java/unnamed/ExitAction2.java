package unnamed;

final class ExitAction2 implements Action {
    private MainMenuScreen game;

    ExitAction2(MainMenuScreen game) {
        this.game = game;
    }

    public final void run() {
        this.game.panel.dispose();
        this.game.addExtraItems();
        Ui.dismissDialog();
        Ui.showNotice(Strings.getInstance().exitNotice, 3);
    }
}
