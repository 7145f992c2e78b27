package unnamed;

/**
 * <code>SelectEntryCallback</code> implements the Action interface. It marks the entry under the
 * cursor as read.
 */
final class SelectEntryCallback implements Action {
	private PageListScreen screen;

	/**
	 * Instantiates a new <code>SelectEntryCallback</code> instance.
	 * @param pageListScreen The screen whose cursor item is used.
	 */
	SelectEntryCallback(PageListScreen pageListScreen) {
		screen = pageListScreen;
	}

	/**
	 * Handles the action for the select button.
	 */
	public final void run() {
		// beginAction runs before the request. The cursor item must be an AnsiCode or the cast
		// throws.
		Ui.beginAction();
		AnsiCode node = (AnsiCode) screen.model.getCursorItem();
		// Marks just this one entry id, with flag 1.
		AppController.getInstance().markRead(
				new long[] {node.entryId},
				new byte[] {1});
	}

}
