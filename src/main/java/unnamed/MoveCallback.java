package unnamed;

/**
 * <code>MoveCallback</code> implements the Action interface. It moves the selection.
 */
final class MoveCallback implements Action {

	/**
	 * Instantiates a new <code>MoveCallback</code> instance.
	 * @param entryListScreen The screen that owns the button.
	 */
	MoveCallback(EntryListScreen entryListScreen) {
	}

	/**
	 * Handles the action for the back button.
	 */
	public final void run() {
		// The screen argument is not kept; Ui moves the selection by itself.
		Ui.moveSelection();
	}

}
