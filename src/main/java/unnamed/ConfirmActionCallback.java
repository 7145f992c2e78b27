package unnamed;

/**
 * <code>ConfirmActionCallback</code> implements the Action interface. It shows a dialog that
 * asks for a message for the entry under the cursor.
 */
final class ConfirmActionCallback implements Action {
	private PageListScreen screen;

	/**
	 * Instantiates a new <code>ConfirmActionCallback</code> instance.
	 * @param pageListScreen The screen whose cursor item is used.
	 */
	ConfirmActionCallback(PageListScreen pageListScreen) {
		screen = pageListScreen;
	}

	/**
	 * Handles the action for the send to friend button.
	 */
	public final void run() {
		AnsiCode entry =
			(AnsiCode)screen.model.getCursorItem();
		// The actions line up with the labels passed below: yes sends the message and no cancels.
		Action[] actions = new Action[] {
				new SendMessageCallback(this, entry),
				Ui.cancelAction
		};
		
		Ui.showChoice(Strings.getInstance().sendVerb +
			" " + entry.getLabel() +
			", " +
			Strings.getInstance().fromWord + ": " +
			entry.tooltip + " " +
			Strings.getInstance().messageWord,
				new String[] {Strings.getInstance().yesLabel,
				Strings.getInstance().noLabel}, actions,
				4);
		// prefill the message field
		if (PageListScreen.pendingMessage != null) {
			// pendingMessage is public and starts as an empty string, so the null check only
			// matters if something else sets it to null.
			Ui.messageField.setText(PageListScreen.pendingMessage);
		}
	}

}
