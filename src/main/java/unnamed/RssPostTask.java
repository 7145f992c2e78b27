/*
 * Opens a post prompt. Its post choice runs a PostAction carrying an rss-scheme address built from
 * Settings.titleText, and the input box is cleared for new text.
 */
package unnamed;

final class RssPostTask implements Action {
	private MessageListScreen controller;

	RssPostTask(final MessageListScreen controller) {
		this.controller = controller;
	}

	public final void run() {
		final String url = new StringBuffer().append("rss://")
				.append(Settings.titleText).toString();
		final String actionPost = Strings.getInstance().postLabel;
		final String actionCancel = Strings.getInstance().cancelLabel;

		final String[] actions = new String[] { actionPost, actionCancel };
		final Action actionPost2 = new PostAction(controller, url);
		final Action actionCancel2 = Ui.cancelAction;

		final Action[] actions2 = new Action[] { actionPost2, actionCancel2 };
		Ui.showChoice(Strings.getInstance().postTitle, actions, actions2, 16);

		// The input limit leaves room for the address within 140 characters. A 20-character title
		// gives a 26-character address and a limit of 114.
		Ui.inputBox.setMaxLength(140 - url.length());
		Ui.inputBox.setText("");
	}
}
