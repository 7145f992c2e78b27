package unnamed;

final class ShowDialogAction implements Action
{

	public final void run()
	{
		Ui.hideMenu();
		String title = Strings.getInstance().confirmTitle;
		String options[] = new String[2];
		options[0] = Strings.getInstance().confirmLabel;
		options[1] = Strings.getInstance().declineLabel;
		Action actions[] = new Action[2];
		actions[0] = new ConfirmAction(this);
		actions[1] = new DeclineAction(this);
		Ui.showMenu(title, options, actions, 1);
	} 
}
