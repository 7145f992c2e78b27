package unnamed;

final class ConfirmTask implements Action {
	ConfirmTask(final MessageListScreen controller) {
	}

	public final void run() {
		final String actionConfirm = Strings.getInstance().confirmLabel;
		final String actionCancel = Strings.getInstance().cancelLabel;
		final String[] actions = new String[] { actionConfirm, actionCancel };
		final Action actionConfirm2 = new BookmarkAction(this);
		final Action actionCancel2 = Ui.cancelAction;
		final Action[] actions2 = new Action[] { actionConfirm2, actionCancel2 };
		Ui.showChoice(Strings.getInstance().logoutPrompt, actions, actions2, 1);
	}
}
