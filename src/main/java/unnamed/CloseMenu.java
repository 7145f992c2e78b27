package unnamed;

final class CloseMenu implements Action
{
	private GameScreen owner;
	
	CloseMenu(GameScreen owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void run()
	{
		this.owner.layoutChessBoard();
	}
}
