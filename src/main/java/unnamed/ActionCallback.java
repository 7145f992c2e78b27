package unnamed;

/**
 * <code>ActionCallback</code> implements the Action interface. It runs the shared action.
 */
final class ActionCallback implements Action {

	/**
	 * Instantiates a new <code>ActionCallback</code> instance.
	 * @param entryListScreen The screen that owns the button.
	 */
	ActionCallback(EntryListScreen entryListScreen) {
	}

	/**
	 * Handles the perform action.
	 */
	public final void run() {
		// The screen argument is not kept, so this button acts the same on every screen that shows
		// it.
		Ui.runAction();
	}

}
