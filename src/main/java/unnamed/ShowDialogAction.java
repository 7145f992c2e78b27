package unnamed;

final class ShowDialogAction implements Action
{
	// the agreement goes the way of ChoiceAction's: a reason, then ConfirmDeleteAction to the connection's target
	private final ChoiceAction choice;

	ShowDialogAction(ConnectionInfo info)
	{
		choice = new ChoiceAction(info);
	}

	/**
	 * Two-option menu: confirming runs a ConfirmAction wrapping the ChoiceAction built in the
	 * constructor, and declining runs the shared cancel action.
	 */
	public final void run()
	{
		Ui.hideMenu();
		String title = Strings.getInstance().confirmTitle;
		String options[] = new String[2];
		options[0] = Strings.getInstance().confirmLabel;
		options[1] = Strings.getInstance().declineLabel;
		Action actions[] = new Action[2];
		actions[0] = new ConfirmAction(choice);
		actions[1] = Ui.cancelAction;
		Ui.showMenu(title, options, actions, 1);
	} 
}
