package unnamed;

/**
 * <code>ConfirmDialogCallback</code> implements the Action interface. It asks the user to
 * confirm deleting the entry under the cursor.
 */
final class ConfirmDialogCallback implements Action {
	private EntryListScreen screen;

	/**
	 * Instantiates a new <code>ConfirmDialogCallback</code> instance.
	 * @param entryListScreen The screen whose cursor item is to be deleted.
	 */
	ConfirmDialogCallback(EntryListScreen entryListScreen) {
		screen = entryListScreen;
	}

	/**
	 * Handles the action for the delete button.
	 */
	public final void run() {
		// open a dialog to confirm deleting the item
		AnsiCode node =
			(AnsiCode)screen.model.getCursorItem();
		// The entry is read from the cursor now and held by ConfirmCallback, so moving the cursor
		// while the dialog is open does not change which entry is deleted.
		Action[] actions = new Action[] {
				new ConfirmCallback(this, node),
				Ui.cancelAction
		};
		
		// delete the selected item?
		Ui.showChoice(Strings.getInstance().deleteVerb + " " +
				Strings.getInstance().fromWord +
				" " + node.tooltip + "?",
				new String[] {Strings.getInstance().yesLabel,
				Strings.getInstance().noLabel}, actions, 1);
	}

}
