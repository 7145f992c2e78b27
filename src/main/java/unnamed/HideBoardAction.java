/*
 * Hides the owner screen's chess board.
 */
package unnamed;

final class HideBoardAction implements Action
{
	private GameScreen owner;
	
	HideBoardAction(GameScreen owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void run()
	{
		this.owner.hideChessBoard();
	}
}
