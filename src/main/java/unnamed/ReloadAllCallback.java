package unnamed;

/**
 * <code>ReloadAllCallback</code> implements the Action interface. It fills the dialog with the
 * history, help and FAQ items and opens it.
 */
final class ReloadAllCallback implements Action {
	private PageListScreen screen;

	/**
	 * Instantiates a new <code>ReloadAllCallback</code> instance.
	 * @param pageListScreen The screen whose dialog is opened.
	 */
	ReloadAllCallback(PageListScreen pageListScreen) {
		screen = pageListScreen;
	}

	/**
	 * Handles the action for the More button.
	 */
	public final void run() {
		// These are the same three items RefreshCallback adds. Clearing first means repeated opens
		// do not add duplicates.
		screen.clearDialogItems();
		screen.addDialogItem(Settings.getFaqCommand());
		screen.addDialogItem(PageListScreen.helpButton);
		screen.addDialogItem(Settings.getMenuCommand());
		screen.openDialog(13,
				-1);


	}

}
