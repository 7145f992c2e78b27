package unnamed;

/**
 * <code>ConfirmCallback</code> implements the Action interface. It deletes the confirmed entry
 * unless its amount is zero.
 */
final class ConfirmCallback implements Action {
	private final AnsiCode entry;

	/**
	 * Instantiates a new <code>ConfirmCallback</code> instance.
	 * @param confirmDialogCallback The instance of <code>ConfirmDialogCallback</code> that is creating this instance.
	 * @param entry The entry to be deleted.
	 */
	ConfirmCallback(ConfirmDialogCallback confirmDialogCallback, AnsiCode entry) {
		this.entry = entry;
	}

	/**
	 * Handles the action for the confirm button.
	 */
	public final void run() {
		// The selection is cleared even when the delete is skipped.
		Ui.clearSelection();
		// skip entries with a zero amount
		if (!entry.tooltip.equals("0 Ken")) {
			// The skip compares the exact tooltip text, formatAmount plus " Ken". If that format
			// changes, zero-amount entries get deleted.
			Ui.beginAction();
			AppController.getInstance().
				deleteEntry(entry.entryId);
		}
	}

}
