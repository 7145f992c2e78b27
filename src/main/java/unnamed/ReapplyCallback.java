package unnamed;

/**
 * <code>ReapplyCallback</code> implements the Action interface. It opens a dialog with the
 * extra commands.
 */
final class ReapplyCallback implements Action {
	private EntryListScreen screen;

	/**
	 * Instantiates a new <code>ReapplyCallback</code> instance.
	 * @param entryListScreen The screen whose dialog is opened.
	 */
	ReapplyCallback(EntryListScreen entryListScreen) {
		screen = entryListScreen;
	}

	/**
	 * Handles the action for the reapply button.
	 */
	public final void run() {
		// open a dialog with the extra commands
		screen.dialogItems = null;
		// dialogItems is set to null first so that only the extra commands are listed.
		// Ui.extraCommands is non-empty because this button is only created then.
		for (int i = 0; i < Ui.extraCommands.length; i++) {
			screen.addDialogItem(Ui.extraCommands[i]);
		}
		screen.openDialog(
				13,
				-1);
	}

}
