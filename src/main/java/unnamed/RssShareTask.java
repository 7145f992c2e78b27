/*
 * Opens a share prompt whose send choice runs a SendTextAction carrying a space-prefixed
 * rss-scheme address. The input box is cleared, expanded and limited.
 */
package unnamed;

final class RssShareTask implements Action {
	private MessageListScreen controller;

	RssShareTask(final MessageListScreen controller) {
		this.controller = controller;
	}

	public final void run() {
		// The leading space counts toward the length: a 20-character title gives a 27-character
		// address, so the input limit becomes 140 - 27 = 113.
		final String url = new StringBuffer().append(" rss://")
				.append(Settings.titleText).toString();
		final String actionSend = Strings.getInstance().sendTextLabel;

		final String actionCancel = Strings.getInstance().cancelLabel;
		final String[] actions = new String[] { actionSend, actionCancel };

		final Action actionSend2 = new SendTextAction(controller, url);
		final Action actionCancel2 = Ui.cancelAction;

		final Action[] actions2 = new Action[] { actionSend2, actionCancel2 };
		Ui.showChoice(Strings.getInstance().shareTitle, actions, actions2, 4);

		Ui.inputBox.setText("");
		Ui.inputBox.expanded = true;
		Ui.inputBox.setMaxLength(140 - url.length());
	}
}
