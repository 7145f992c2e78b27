/*
 * Reports the current chat's contact, by alias.
 */
package unnamed;

final class ReportAction implements Action {
	private GameScreen screen;

	ReportAction(GameScreen form) {
		this.screen = form;
	}

	public void run() {
		Ui.reportUser(screen.currentContact.getAlias());
	}
}
