/*
 * Passes key code -5 to the menu screen's panel as though it were pressed.
 */
package unnamed;

final class SimulateKeyAction implements Action {
    private MainMenuScreen game;

    SimulateKeyAction(MainMenuScreen game) {
        this.game = game;
    }

    public final void run() {
        this.game.panel.keyPressed(-5);
    }
}
