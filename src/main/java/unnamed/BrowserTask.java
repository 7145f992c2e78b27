/*
 * Reopens the browser screen if Ui already holds one; otherwise returns home and asks
 * AppController to open a new browser.
 */
package unnamed;

final class BrowserTask implements Action {
	BrowserTask(final MainMenuScreen controller) {
	}

	public final void run() {
		if (Ui.browser != null) {
			Ui.navigator.open("browserScreen");
		} else {
			Ui.resetHome();
			AppController.getInstance().openBrowser(null);
		}
	}
}
