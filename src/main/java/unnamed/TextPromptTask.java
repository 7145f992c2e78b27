package unnamed;

final class TextPromptTask implements Action {
	private MessageListScreen controller;

	TextPromptTask(final MessageListScreen controller) {
		this.controller = controller;
	}

	public final void run() {
		final MessageListScreen controller = this.controller;

		final String actionSearch = Strings.getInstance().saveLabel;
		final String actionCancel = Strings.getInstance().cancelLabel;
		final String[] actions = new String[] { actionSearch, actionCancel };

		final Action actionSearch2 = new SearchAction(controller);
		final Action actionCancel2 = Ui.cancelAction;
		final Action[] actions2 = new Action[] { actionSearch2, actionCancel2 };
		Ui.showChoice(Strings.getInstance().addBookmarkLabel, actions, actions2, 4);

		if (Settings.footerText != null) {
			Ui.inputBox.setText(Settings.footerText);
		} else {
			Ui.inputBox.setText("");
		}
		Ui.inputBox.expanded = true;
		Ui.inputBox.setMaxLength(160);
	}
}
