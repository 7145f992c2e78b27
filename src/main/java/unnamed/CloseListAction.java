/*
 * Disposes the menu screen's panel, restores its extra items, dismisses the dialog and shows the
 * exit notice.
 */
package unnamed;

final class CloseListAction implements Action {
    private MainMenuScreen game;

    CloseListAction(MainMenuScreen game) {
        this.game = game;
    }

    public final void run() {
        this.game.panel.dispose();
        this.game.addExtraItems();
        Ui.dismissDialog();
        Ui.showNotice(Strings.getInstance().exitNotice, 3);
    }
}
