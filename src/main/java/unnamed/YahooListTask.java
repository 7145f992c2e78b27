/*
 * When both list fields in Ui are null, asks Ui to create them; otherwise reopens the registered
 * list screen through the navigator.
 */
package unnamed;

final class YahooListTask implements Action {
	YahooListTask(final MainMenuScreen controller) {
	}

	public final void run() {
		if (Ui.yahooList == null && Ui.yahooAltList == null) {
			Ui.openYahoo();
		} else {
			Ui.navigator.open("yahooList");
		}
	}
}
