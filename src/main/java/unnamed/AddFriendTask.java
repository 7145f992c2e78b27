/*
 * Opens the add-friend prompt with add and cancel choices. The add choice runs an
 * AddFriendConfirmTask built with this task, which reaches the screen's list through owner.
 */
package unnamed;

final class AddFriendTask implements Action {
	/**
	 * Package-visible so AddFriendConfirmTask can read owner.model.
	 */
	final MainMenuScreen owner;

	AddFriendTask(final MainMenuScreen owner) {
		this.owner = owner;
	}

	public final void run() {
		final String actionAdd = Strings.getInstance().addFriendPrompt;
		final String actionCancel = Strings.getInstance().cancelLabel;
		final String[] actions = new String[] { actionAdd, actionCancel };

		final Action actionAdd2 = new AddFriendConfirmTask(this);
		final Action actionCancel2 = Ui.cancelAction;
		final Action[] actions2 = new Action[] { actionAdd2, actionCancel2 };

		Ui.showChoice(Strings.getInstance().addFriendLabel, actions, actions2,
				4);
		// The 20-character limit is applied after showChoice, on the same Ui.inputBox that the
		// confirm task later reads.
		Ui.inputBox.setMaxLength(20);
	}
}
