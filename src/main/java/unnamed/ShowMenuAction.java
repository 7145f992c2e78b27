/*
 * Shows the name-entry dialog with OK and cancel; OK runs ConfirmGoAction, which goes to the typed
 * name.
 */
package unnamed;

final class ShowMenuAction implements Action {
	public final void run() {
		Action[] actions = new Action[]{new ConfirmGoAction(this), Ui.cancelAction};
		Ui.showDialog(Strings.getInstance().enterNameTitle, new String[]{Strings.getInstance().okLabel, Strings.getInstance().cancelLabel}, actions, 4);
	}
}
