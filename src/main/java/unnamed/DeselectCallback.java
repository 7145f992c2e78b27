package unnamed;

/**
 * <code>DeselectCallback</code> implements the Action interface. It deselects the entry under
 * the cursor if it is selected.
 */
final class DeselectCallback implements Action {
	private EntryListScreen screen;

	/**
	 * Instantiates a new <code>DeselectCallback</code> instance.
	 * @param entryListScreen The screen whose cursor item is deselected.
	 */
	DeselectCallback(EntryListScreen entryListScreen) {
		screen = entryListScreen;
	}

	/**
	 * Handles the action for the deselect button.
	 */
	public final void run() {
		// deselect this item
		AnsiCode node = (AnsiCode)screen.model.getCursorItem();
		// Acts only on a selected entry (type -8). An unselected one (-9) is left alone, and Ui is
		// not called.
		if (node.getType() == -8) {
			node.setType(-9);
			Ui.deselectEntry(node.entryId);
		}
	}

}
