package unnamed;

/**
 * Asks whether to clear bookmarks. Confirm runs a BookmarkAction built with this task, and cancel
 * runs Ui's shared cancel action.
 */
final class ConfirmTask implements Action {
	ConfirmTask(final MessageListScreen controller) {
	}

	public final void run() {
		final String[] labels = new String[] { Strings.getInstance().confirmLabel, Strings.getInstance().cancelLabel };
		final Action[] actions = new Action[] { new BookmarkAction(this), Ui.cancelAction };
		Ui.showChoice(Strings.getInstance().clearBookmarksPrompt, labels, actions, 1);
	}
}
