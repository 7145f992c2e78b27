package unnamed;

/**
 * <code>SendMessageCallback</code> implements the Action interface. It sends the typed message
 * for the entry if the message is not empty.
 */
final class SendMessageCallback implements Action {
	private final AnsiCode entry;

	/**
	 * Instantiates a new <code>SendMessageCallback</code> instance.
	 * @param confirmActionCallback The instance of <code>ConfirmActionCallback</code> that is creating this instance.
	 * @param entry The entry the message is sent for.
	 */
	SendMessageCallback(ConfirmActionCallback confirmActionCallback,
			AnsiCode entry) {
		this.entry = entry;
	}

	/**
	 * Handles the action for the send message button.
	 */
	public final void run() {
		String message = Ui.messageField.getText();
		// A null or empty message does nothing: no selection clear, no busy state and no request.
		// The text is read when yes is pressed.
		if (message != null &&
				message.length() > 0) {
				// clear the selection and start the UI
				Ui.clearSelection();
				Ui.beginAction();
				AppController.getInstance()
					.comment(message, entry.entryId);
		}
	}

}
