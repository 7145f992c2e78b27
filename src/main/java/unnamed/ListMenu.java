package unnamed;

final class ListMenu implements Action
{
	private GameScreen owner;
   
	ListMenu(GameScreen owner)
    {
    	this.owner = owner;
    }
	
    public final void run()
    {
    	this.owner.clearMenu();
		
		this.owner.addMenuItem(GameScreen.getSaveButton(this.owner));
		this.owner.addMenuItem(this.owner.clearButton);
		this.owner.addMenuItem(GameScreen.getHelpButton(this.owner));
		this.owner.addMenuItem(GameScreen.getBlockButton(this.owner));
		
		this.owner.showMenu(13, GameScreen.getButtonRow5Y(this.owner));
    }
}
