/*
 * Fills the owner's dialog with the details and account items from Settings and opens it.
 */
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
		this.owner.clearDialogItems();
		
		this.owner.addDialogItem(Settings.getDetailsItem());
		this.owner.addDialogItem(Settings.getAccountItem());
		
		// It is opened with -1 as the position.
		this.owner.openDialog(13, -1);
	}
}
