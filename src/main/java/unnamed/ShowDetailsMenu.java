package unnamed;

final class ShowDetailsMenu implements Action
{
	private GameScreen owner;
   
	ShowDetailsMenu(GameScreen owner)
    {
    	this.owner = owner;
    }
	
	@Override
	public final void run()
	{
		this.owner.clearMenu();
		
		this.owner.addMenuItem(Settings.getDetailsItem());
		this.owner.addMenuItem(Settings.getAccountItem());
		
		this.owner.showMenu(13, -1);
	}
}
