package unnamed;

final class SessionMenu implements Action
{
	private GameScreen owner;
   
	SessionMenu(GameScreen owner)
    {
    	this.owner = owner;
    }
	
    public final void run()
    {
    	this.owner.clearMenu();
		
		this.owner.addMenuItem(MainMenuScreen.loadItem);
		this.owner.addMenuItem(MainMenuScreen.logoutItem);
		this.owner.addMenuItem(MainMenuScreen.switchUserItem);
		
		this.owner.showMenu(13, GameScreen.getButtonRow4Y(this.owner));
    }
}
