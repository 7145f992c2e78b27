package unnamed;

/**
 * <code>ConnectCallback</code> implements the Action interface. It shows the busy state and
 * opens the currently selected entry.
 */
final class ConnectCallback implements Action {

	/**
	 * Instantiates a new <code>ConnectCallback</code> instance.
	 * @param entryListScreen The screen that owns the button.
	 */
	ConnectCallback(EntryListScreen entryListScreen) {
	}

	/**
	 * Handles the action for the connect button.
	 */
	public final void run() {
		Ui.setBusy(true);
		// Opens Ui.selectedId, which loadEntries sets to the last flagged entry (0 when none is
		// flagged), not the cursor item.
		AppController.getInstance().openEntry(Ui.selectedId);
	}

}
