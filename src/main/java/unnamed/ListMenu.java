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
    	this.owner.clearDialogItems();
		
		this.owner.addDialogItem(this.owner.saveButton);
		this.owner.addDialogItem(this.owner.clearButton);
		this.owner.addDialogItem(this.owner.helpButton);
		this.owner.addDialogItem(this.owner.blockButton);
		
		this.owner.openDialog(13, this.owner.buttonRow5Y);
    }
}
