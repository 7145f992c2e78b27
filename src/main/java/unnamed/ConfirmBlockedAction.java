/*
 * OK handler of the block dialog: blank or spaces-only input does nothing; otherwise it closes the
 * dialog and blocks the untrimmed text.
 */
package unnamed;

final class ConfirmBlockedAction implements Action {
	ConfirmBlockedAction(ShowBlockedMenuAction owner) {
	}

	public final void run() {
		if (Ui.nameField.getText() != null
				&& TextLayout.trimSpaces(Ui.nameField.getText()) != null
				&& TextLayout.trimSpaces(Ui.nameField.getText()).length() > 0) {
			Ui.closeDialog();
			Ui.blockAction(Ui.nameField.getText());
		}
	}
}
