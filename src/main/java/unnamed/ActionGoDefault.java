/*
 * Runs Ui.goTo with the name currently selected in Ui.
 */
package unnamed;

final class ActionGoDefault implements Action {
	public final void run() {
		Ui.goTo(Ui.selectedName);
	}
}
