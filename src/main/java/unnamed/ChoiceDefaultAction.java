package unnamed;

/**
 * "Yes" of ChoiceAction's question when the connection is not in state 2: sends the request
 * without asking for a reason (ConfirmDeleteAction asks for one).
 */
final class ChoiceDefaultAction implements Action {

	private final ChoiceAction parent;

	ChoiceDefaultAction(ChoiceAction parent) {
		this.parent = parent;
	}

	public final void run() {
		Ui.closeDialog();
		Client.getInstance().submitText(parent.info.targetId, null);
	}
}
