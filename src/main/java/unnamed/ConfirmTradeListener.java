/*
 * Checks both trade input fields and sends the trade only when the first field holds a positive
 * long.
 */
package unnamed;

final class ConfirmTradeListener implements Action
{
	private ConfirmTradeDialog dialog;
	
	ConfirmTradeListener(ConfirmTradeDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public final void run()
	{
		try
		{
		// Both fields must be non-empty and the first must parse to a value above 0, so "0" fails.
		if (Ui.inputField.getText() == null || Ui.inputField.getText().length() <= 0 || 
			Ui.secondInputField.getText() == null || Ui.secondInputField.getText().length() <= 0 ||
			Long.parseLong(Ui.inputField.getText()) <= 0)
		{
			return;
		}
		}
		catch (NumberFormatException notANumber)
		{
			// Input that is not a number, such as "abc", ends here with the dialog still open.
			return;
		}
		
		Ui.closeDialog();
		// The text of the second field is sent with the parsed amount; for "150" the amount is
		// 150L.
		Client.getInstance().sendTrade(this.dialog.owner.currentContact.getName(), Ui.secondInputField.getText(), Long.parseLong(Ui.inputField.getText()));
		Ui.showWaitScreen();
	}
}
