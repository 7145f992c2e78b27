package unnamed;

/**
 * <code>ResendCallback</code> implements the Action interface. It resends the entry.
 */
final class ResendCallback implements Action {
	private final AnsiCode entry;

	/**
	 * Instantiates a new <code>ResendCallback</code> instance.
	 * @param showDetailCallback The instance of <code>ShowDetailCallback</code> that is creating this instance.
	 * @param entry The entry to be resent.
	 */
	ResendCallback(ShowDetailCallback showDetailCallback, AnsiCode entry) {
		this.entry = entry;
	}

	/**
	 * Handles the action for the resend button.
	 */
	public final void run() {
		// clear the selection and start the UI
		Ui.clearSelection();
		// The entry was fixed when the view dialog was built, so the resend goes to that entry
		// even if the cursor has moved since.
		Ui.beginAction();
		AppController.getInstance()
			.resendEntry(entry.entryId);
	}

}
