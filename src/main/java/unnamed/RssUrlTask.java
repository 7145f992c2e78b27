/*
 * Stores the rss-scheme address for the current title in Ui.rssUrl. When no title is set it stores
 * the literal text null after the prefix.
 */
package unnamed;

final class RssUrlTask implements Action {
	RssUrlTask(final MessageListScreen controller) {
	}

	public final void run() {
		if (Settings.titleText != null) {
			Ui.rssUrl = new StringBuffer().append("rss://")
					.append(Settings.titleText).toString();
		} else {
			Ui.rssUrl = "rss://null";
		}
	}
}
