/*
 * Fills the screen's dialog with seven of its contact commands and opens it at buttonRow6Y.
 * layoutButtons sets that value to the row of the actions item, so the list opens where the user
 * chose it.
 */
package unnamed;

final class ToolbarAction implements Action {
	private GameScreen screen;

	ToolbarAction(GameScreen form) {
		this.screen = form;
	}

	public void run() {
		screen.clearDialogItems();
		screen.addDialogItem(screen.challengeButton);
		screen.addDialogItem(screen.playerAltButton);
		screen.addDialogItem(screen.infoButton);
		screen.addDialogItem(screen.playerButton);
		screen.addDialogItem(screen.lobbyButton);
		screen.addDialogItem(screen.nameButton);
		screen.addDialogItem(screen.backButton);
		screen.openDialog(13, screen.buttonRow6Y);
	}
}
