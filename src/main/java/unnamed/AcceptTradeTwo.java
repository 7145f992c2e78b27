/*
 * Accepts a trade with the current contact as option 2, then opens and lays out the chess view for
 * option 2.
 */
package unnamed;

final class AcceptTradeTwo implements Action
{
	private GameScreen owner;
	
	AcceptTradeTwo(GameScreen owner)
	{
		this.owner = owner;
	}
	
	
	@Override
	public final void run()
	{
		Ui.showWaitScreen();
		
		UserRecord contact = this.owner.currentContact;
		// This matches AcceptTradeOne except that the short value is 2, both here and in
		// showChessView.
		Client.getInstance().acceptTrade(contact.id, (short) 2);
		
		this.owner.showChessView((short) 2);
		this.owner.layoutChessBoard();
		Ui.refresh();
	}
}
