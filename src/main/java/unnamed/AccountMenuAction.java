package unnamed;

/**
 * The dialog is emptied first, so the three account items replace what it held instead of joining
 * it.
 */
final class AccountMenuAction implements Action
{
	private GameScreen owner;
   
	AccountMenuAction(GameScreen owner)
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
