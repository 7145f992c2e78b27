package unnamed;

final class ResetView implements Action
{
	private GameScreen owner;
	
	ResetView(GameScreen owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void run()
	{
		this.owner.hideChessBoard();
	}
}
