/*
 * Handles Enter in the text input: in plain chat (mode 0) it opens the smiley picker, otherwise it
 * shows the game board again.
 */
package unnamed;

final class EnterKeyAction implements Action {
	private GameScreen screen;

	EnterKeyAction(GameScreen form) {
		this.screen = form;
	}

	public void run() {
		if (screen.session.mode == 0) {
			screen.chatFocused = true;
			screen.chatPanel.setEnabled(true);
			screen.deselectAll();
			screen.chatPanel.setFocused(true);
			screen.refresh();
		} else {
			screen.layoutChessBoard();
		}
	}
}
