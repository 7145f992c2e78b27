/*
 * Shows a send/cancel trade dialog that names the current contact and shows the formatted
 * Ui.balance followed by " Ken"; send runs ConfirmTradeListener.
 */
package unnamed;

final class ConfirmTradeDialog implements Action
{
	final GameScreen owner;
	
	ConfirmTradeDialog(GameScreen owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void run()
	{
		String[] labels = {Strings.get().send, Strings.get().cancel};
		Action[] actions = { new ConfirmTradeListener(this), Ui.cancelAction };
		
		// The prompt reads prompt, " @name", then the balance in parentheses.
		Ui.showDialog(Strings.get().tradePrompt + " @" + this.owner.currentContact.getName() + " (" + Ui.formatNumber(Ui.balance) + " Ken" + ")",
			 labels, actions, 17);
	}
}
