/*
 * Runs Ui.blockAction on the name currently selected in Ui.
 */
package unnamed;

final class ActionBlockedDefault implements Action {
	public final void run() {
		Ui.blockAction(Ui.selectedName);
	}
}
