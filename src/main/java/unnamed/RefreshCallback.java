package unnamed;

/**
 * <code>RefreshCallback</code> implements the Action interface. It fills the dialog with the
 * history, help and FAQ items and opens it.
 */
final class RefreshCallback implements Action {
	private EntryListScreen screen;

	/**
	 * Instantiates a new <code>RefreshCallback</code> instance.
	 * @param entryListScreen The screen whose dialog is opened.
	 */
	RefreshCallback(EntryListScreen entryListScreen) {
		screen = entryListScreen;
	}

	/**
	 * Handles the action for the refresh all button.
	 */
	public final void run() {
		// Clearing first stops items from an earlier open from piling up. The same three items are
		// added in this order every time.
		screen.clearDialogItems();
		screen.addDialogItem(Settings.getFaqCommand());
		screen.addDialogItem(PageListScreen.helpButton);
		screen.addDialogItem(Settings.getMenuCommand());
		screen.openDialog(13,
				-1);
	}

}
