/*
 * OK handler of the go dialog: blank or spaces-only input does nothing; otherwise it closes the
 * dialog and goes to the untrimmed text.
 */
package unnamed;

final class ConfirmGoAction implements Action {
	ConfirmGoAction(ShowMenuAction owner) {
	}

	public final void run() {
		if (Ui.nameField.getText() == null || TextLayout.trimSpaces(Ui.nameField.getText()) == null || TextLayout.trimSpaces(Ui.nameField.getText()).length() <= 0) {
			return;
		}
		Ui.closeDialog();
		Ui.goTo(Ui.nameField.getText());
	}
}
