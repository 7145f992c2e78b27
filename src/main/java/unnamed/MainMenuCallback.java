package unnamed;

/**
 * <code>MainMenuCallback</code> implements the Action interface. It connects when not yet
 * connected, otherwise closes the open dialog, and then refreshes the view.
 */
final class MainMenuCallback implements Action {

	/**
	 * <code>MainMenuCallback</code> instance constructor.
	 * @param builder	the builder that creates this callback
	 */
	MainMenuCallback(MenuBuilder builder) {
	}

	/**
	 * Connects if not connected, otherwise closes the dialog; then refreshes the view.
	 */
	public final void run() {
		// If not connected, this connects and leaves the dialog open; if connected, it closes the
		// dialog. The view is refreshed in both cases.
		if (!Settings.connected) {
			Ui.setConnected(true);
		} else {
			Ui.dialog.close();
		}
		Ui.refreshView();
	}

}
