/*
 * Accepts a trade with the current contact as option 1, then opens and lays out the chess view for
 * option 1.
 */
package unnamed;

final class AcceptTradeOne implements Action
{
	private GameScreen owner;
	
	AcceptTradeOne(GameScreen owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void run()
	{
		Ui.showWaitScreen();
		
		UserRecord contact = owner.currentContact;
		// The contact id and the option value go to the client together, and the same short value,
		// 1, is passed to showChessView below.
		Client.getInstance().acceptTrade(contact.id, (short) 1);
		
		this.owner.showChessView((short) 1);
		this.owner.layoutChessBoard();
		Ui.refresh();
	}
}
