package unnamed;

final class RebuildListMenu implements Action
{
	private GameScreen owner;
	
	RebuildListMenu(GameScreen owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void run()
	{
		this.owner.clearMenu();
		
		this.owner.addMenuItem(GameScreen.getResignButton(this.owner));
		this.owner.addMenuItem(GameScreen.getDrawButton(this.owner));
		
		this.owner.showMenu(13, GameScreen.getButtonRow3Y(this.owner));
	}
}
