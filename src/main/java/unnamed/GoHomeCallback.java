package unnamed;

/**
 * <code>GoHomeCallback</code> implements the Action interface. It starts the busy state and
 * reloads all entries.
 */
final class GoHomeCallback implements Action {

	/**
	 * Handles the action for the reload button.
	 */
	public final void run() {
		// Shared by all PageListScreen instances through the static reloadButton.
		Ui.beginAction();
		AppController.getInstance().refreshAll();
	}

}
