package unnamed;

/**
 * <code>HelpUrlCallback</code> implements the Action interface. It opens the help page.
 */
final class HelpUrlCallback implements Action {

	/**
	 * Handles the action for the help button.
	 */
	public final void run() {
		Ui.beginAction();
		// Shared through PageListScreen.helpButton, which RefreshCallback and ReloadAllCallback
		// also add.
		AppController.getInstance().openUrl("ola/help/2010/07/olaken2");
	}

}
