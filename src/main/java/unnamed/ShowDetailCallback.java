package unnamed;

/**
 * <code>ShowDetailCallback</code> implements the Action interface. It shows a dialog with the
 * details of the entry under the cursor.
 */
final class ShowDetailCallback implements Action {
	private PageListScreen screen;

	/**
	 * Instantiates a new <code>ShowDetailCallback</code> instance.
	 * @param pageListScreen The screen whose cursor item is used.
	 */
	ShowDetailCallback(PageListScreen pageListScreen) {
		screen = pageListScreen;
	}

	/**
	 * Handles the action for the view button.
	 */
	public final void run() {
		AnsiCode entry =
			(AnsiCode)screen.model.getCursorItem();
		// ResendCallback keeps this entry, so yes resends the item that was under the cursor when
		// the dialog opened. The yes button reuses viewLabel.
		Action[] actions = new Action[] {
				new ResendCallback(this, entry),
				Ui.cancelAction
		};
		Ui.showChoice(Strings.getInstance().viewVerb +
				"(" + entry.getLabel() + ") " +
				Strings.getInstance().fromWord +
				" " + entry.tooltip,
				new String[] {Strings.getInstance().viewLabel,
				Strings.getInstance().noLabel}, actions,
				1);
	}

}
