package unnamed;

/**
 * <code>ReloadCallback</code> implements the Action interface. It starts the busy state and
 * reloads all entries.
 */
final class ReloadCallback implements Action {

	/**
	 * Instantiates a new <code>ReloadCallback</code> instance.
	 * 
	 * @param entryListScreen	The screen that owns the button.
	 */
	ReloadCallback(EntryListScreen entryListScreen) {
	}

	/**
	 * Handles the action for the reload button.
	 */
	public final void run() {
		// Same steps as GoHomeCallback; the screen argument is not kept.
		Ui.beginAction();
		AppController.getInstance().refreshAll();
	}

}
