package unnamed;

/**
 * <code>OpenSelectedCallback</code> implements the Action interface. It opens the entry under
 * the cursor and remembers its details.
 */
final class OpenSelectedCallback implements Action {
	private PageListScreen screen;

	/**
	 * Instantiates a new <code>OpenSelectedCallback</code> instance.
	 * @param pageListScreen The screen whose cursor item is opened.
	 */
	OpenSelectedCallback(PageListScreen pageListScreen) {
		screen = pageListScreen;
	}

	/**
	 * Handles the action for the open button.
	 */
	public final void run() {
		Ui.beginAction();
		AnsiCode node = (AnsiCode) screen.model.getCursorItem();
		Settings.soundEnabled = true;
		// openEntry and the CameraScreen and PictureViewerScreen fields below all use the same
		// cursor item. Keep them in step. findSelectedFolder must return a folder.
		AppController.getInstance().openEntry(node.entryId);
		CameraScreen.fileName = node.keyText;
		CameraScreen.timestamp = node.entryId;
		PictureViewerScreen.messageTitle = screen.model.findSelectedFolder().getName();
		CameraScreen.pendingText = node.getLabel();
	}

}
