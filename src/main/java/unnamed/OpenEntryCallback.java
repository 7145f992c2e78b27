package unnamed;

/**
 * <code>OpenEntryCallback</code> implements the Action interface. It opens the entry under the
 * cursor and remembers its details.
 */
final class OpenEntryCallback implements Action {
	private EntryListScreen screen;

	/**
	 * Instantiates a new <code>OpenEntryCallback</code> instance.
	 * @param entryListScreen The screen whose cursor item is opened.
	 */
	OpenEntryCallback(EntryListScreen entryListScreen) {
		screen = entryListScreen;
	}

	/**
	 * Handles the action for the open button.
	 */
	public final void run() {
		Ui.beginAction();
		AnsiCode node = (AnsiCode)
			screen.model.getCursorItem();
		Settings.soundEnabled = true;
		// openEntry and the CameraScreen and PictureViewerScreen fields below all use the same
		// cursor item. Keep them in step. findSelectedFolder must return a folder.
		AppController.getInstance()
			.openEntry(node.entryId);
		CameraScreen.fileName = node.keyText;
		CameraScreen.timestamp = node.entryId;
		PictureViewerScreen.messageTitle = screen.model.findSelectedFolder().getName();
		CameraScreen.pendingText = node.getLabel();
	}

}
