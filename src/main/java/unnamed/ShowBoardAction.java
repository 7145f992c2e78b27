/*
 * Lays out the owner's chess board.
 */
package unnamed;

final class ShowBoardAction implements Action
{
	private GameScreen owner;
	
	ShowBoardAction(GameScreen owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void run()
	{
		this.owner.layoutChessBoard();
	}
}
