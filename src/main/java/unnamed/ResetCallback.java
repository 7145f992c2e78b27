package unnamed;

/**
 * <code>ResetCallback</code> implements the Action interface. It opens a dialog with the
 * extra commands above the header buttons.
 */
final class ResetCallback implements Action {
	private PageListScreen screen;

	/**
	 * Instantiates a new <code>ResetCallback</code> instance.
	 * @param pageListScreen The screen whose dialog is opened.
	 */
	ResetCallback(PageListScreen pageListScreen) {
		screen = pageListScreen;
	}

	/**
	 * Handles the action for the extra commands button.
	 */
	public final void run() {
		// open a dialog with the extra commands
		screen.dialogItems = null;
		// dialogItems is set to null first so that only the extra commands are listed.
		for (int i = 0; i < Ui.extraCommands.length; i++) {
			screen.addDialogItem(Ui.extraCommands[i]);
		}
		// Unlike ReapplyCallback, this opens at buttonTop, which the screen computed from its
		// header button count.
		screen.openDialog(13,
				screen.buttonTop);
	}

}
