/*
 * Opens an add-bookmark prompt whose save choice runs a SearchAction on the controller. The input
 * box is prefilled, expanded and limited to 160 characters.
 */
package unnamed;

final class TextPromptTask implements Action {
	private MessageListScreen controller;

	TextPromptTask(final MessageListScreen controller) {
		this.controller = controller;
	}

	public final void run() {
		final String[] labels = new String[] { Strings.getInstance().saveLabel, Strings.getInstance().cancelLabel };

		final Action[] actions = new Action[] { new SearchAction(this.controller), Ui.cancelAction };
		Ui.showChoice(Strings.getInstance().addBookmarkLabel, labels, actions, 4);

		// The input starts with Settings.footerText when it is set, or empty otherwise.
		if (Settings.footerText != null) {
			Ui.inputBox.setText(Settings.footerText);
		} else {
			Ui.inputBox.setText("");
		}
		Ui.inputBox.expanded = true;
		Ui.inputBox.setMaxLength(160);
	}
}
