/*
 * Hides the menu, then opens the account identified by Ui.accountId.
 */
package unnamed;

final class OpenAccountAction implements Action
{

	public final void run()
	{
		Ui.hideMenu();
		Ui.openAccount(Ui.accountId);
	}
	
}
