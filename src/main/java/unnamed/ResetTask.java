/*
 * Resets the session through Ui; the screen argument is not kept.
 */
package unnamed;

final class ResetTask implements Action {
	ResetTask(final MessageListScreen screen) {
	}

	public final void run() {
		Ui.resetSession();
	}
}
