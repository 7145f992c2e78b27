package unnamed;

final class GeMenu implements Action
{
	private GameScreen owner;
   
	GeMenu(GameScreen owner)
    {
    	this.owner = owner;
    }
	
    public final void run()
    {
        this.owner.clearDialogItems();
        this.owner.addDialogItem(MainMenuScreen.loadItem);
        this.owner.addDialogItem(MainMenuScreen.logoutItem);
        this.owner.addDialogItem(MainMenuScreen.switchUserItem);
        this.owner.openDialog(13, this.owner.buttonRow4Y);
    }
}
