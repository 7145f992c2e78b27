package unnamed;

/**
 * <code>SelectCallback</code> implements the Action interface. It selects the entry under the
 * cursor and deselects the selected entry of the same folder.
 */
final class SelectCallback implements Action {
	private EntryListScreen screen;

	/**
	 * Instantiates a new <code>SelectCallback</code> instance.
	 * @param entryListScreen The screen whose cursor item is selected.
	 */
	SelectCallback(EntryListScreen entryListScreen) {
		screen = entryListScreen;
	}

	/**
	 * Handles the action for the select button.
	 */
	public final void run() {
		// select this item only, not the others
		AnsiCode node = (AnsiCode)screen.model.getCursorItem();

		// An entry that is already selected is left as is; only the Ui selection is cleared at the
		// end.
		if (node.getType() != -8) {
			// find the folder that holds this item
			ContactGroup parent = null;
			if (screen.model.items != null) {
				// Finds the parent by scanning every folder's children with equals; the first
				// folder that holds the node wins.
				search:
				for (int i = 0; i < screen.model.items.length; i++) {
					MenuNode[] children;
					if (screen.model.items[i].getChildren() != null &&
							(children = screen.model.items[i].getChildren()) != null) {
						for (int j = 0; j < children.length; j++) {
							if (children[j] != null && children[j].equals(node)) {
								parent = (ContactGroup)screen.model.items[i];
								break search;
							}
						}
					}
				}
			}
			// deselect other items
			if (parent != null && parent.getChildren() != null) {
				boolean isDeselected;
				isDeselected = false;
				for (int k = 0; k < parent.getChildren().length; k++) {
					if (parent.getChildren()[k].getType() == -8) {
						isDeselected = true;
						break;
					}
				}
				try {
					// If no child is selected, the first child is marked -8 so the loop below has
					// one to replace. An empty folder throws here, and the exception is caught.
					if (!isDeselected) {
						parent.getChildren()[0].setType(-8);
					}
				} catch (Exception ex) {
					// an empty folder has no first item
				}
				// Turns exactly one -8 child to -9, marks the cursor item -8, and then tells Ui
				// the new id.
				for (int k = 0; k < parent.getChildren().length; k++) {
					if (parent.getChildren()[k].getType() == -8) {
						Ui.clearSelection();
						Ui.beginAction();
						parent.getChildren()[k].setType(-9);
						node.setType(-8);
						Ui.selectEntry(node.entryId);
						break;
					}
				}
			}
		}
		// Runs on every path, including after a selection change in the loop.
		Ui.clearSelection();
	}

}
