package unnamed;

final class ConfirmCodeListener implements Action
{
	private ConfirmCodeDialog dialog;
	
	ConfirmCodeListener(ConfirmCodeDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public final void run()
	{
		// When not initialized, the dialog closes and a register-or-activate choice replaces it;
		// nothing is sent.
		if (!Settings.initialized)
		{
			Ui.closeDialog();
			Ui.eventHandler.handleEvent(null, 41, Strings.get().loginRequired);
			// stickers need the registered state: register by code (RegisterActions) or activate by SMS
			Ui.showChoice(Strings.get().loginRequired, new String[] {Strings.get().registerTitle, Strings.get().vipPrefix, Strings.get().back},
					new Action[] {new RegisterActions(null), new VipIconActivateAction(), Ui.closeAction}, 1);
			return;
		}
		
		// "10" prefix, then the id padded to two digits, then the entered text
		String message = "10";
		// Example: id 7 with text abc gives 1007abc, and id 42 gives 1042abc.
		if (Settings.current.id < 10)
			message += "0";
		message += Settings.current.id;
		message += Ui.inputField.getText();
		
		Client.getInstance().sendCode(this.dialog.owner.currentContact.getName(), message);
		
		// The local copy holds only the entered text, without the prefix.
		this.dialog.owner.getSession().addMessage(Ui.inputField.getText(), 0, Ui.currentUser, Settings.current.id);
		
		Ui.closeDialog();
	}
}
