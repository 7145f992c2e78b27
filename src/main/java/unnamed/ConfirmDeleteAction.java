/*
 * Final step: sends the typed reason to the connection's targetId, reached through the
 * ConfirmAction and ChoiceAction chain, then closes the dialog.
 */
package unnamed;

final class ConfirmDeleteAction implements Action {
	private ConfirmAction parent;
	ConfirmDeleteAction(ConfirmAction parent2) {
		parent = parent2;
	}
	public final void run(){
		Client.getInstance().submitText(parent.parent.info.targetId, Ui.inputField.getText());
		Ui.closeDialog();
	}
}
