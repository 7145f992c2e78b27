package unnamed;

/**
 * <code>ActivateCallback</code> implements the Action interface. It shows the busy state and
 * opens the currently selected entry.
 */
final class ActivateCallback implements Action {

	/**
	 * Instantiates a new <code>ActivateCallback</code> instance.
	 * @param pageListScreen The screen that owns the button.
	 */
	ActivateCallback(PageListScreen pageListScreen) {
	}

	/**
	 * Handles the action for the connect button.
	 */
	public final void run() {
		// The screen argument is not kept. The entry comes from Ui.selectedId, not from the
		// cursor.
		Ui.setBusy(true);
		// loadEntries sets Ui.selectedId to the last flagged entry, or to 0 when no entry was
		// flagged.
		AppController.getInstance().openEntry(Ui.selectedId);
	}

}
