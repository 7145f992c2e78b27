package unnamed;

/**
 * <code>BackCallback</code> implements the Action interface. It goes back.
 */
final class BackCallback implements Action {

	/**
	 * Instantiates a new <code>BackCallback</code> instance.
	 * @param pageListScreen The screen that owns the button.
	 */
	BackCallback(PageListScreen pageListScreen) {
	}

	/**
	 * Handles the action for the back button.
	 */
	public final void run() {
		// The screen argument is not kept; the back step is left to Ui.
		Ui.goBack();
	}

}
