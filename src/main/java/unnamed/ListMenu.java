/*
 * Fills the owner's dialog with save, clear, help and block buttons plus three media entries, then
 * opens it.
 */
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
		// Each run builds fresh Command2 entries: camera with MediaMenuAction(1), recorder with 2,
		// and video recorder with 3.
		this.owner.addDialogItem(new Command2(Strings.getInstance().cameraTitle, new MediaMenuAction(1)));
		this.owner.addDialogItem(new Command2(Strings.getInstance().recorderTitle, new MediaMenuAction(2)));
		this.owner.addDialogItem(new Command2(Strings.getInstance().videoRecorderTitle, new MediaMenuAction(3)));
		
		// clearDialogItems runs first, so items from an earlier dialog do not pile up.
		this.owner.openDialog(13, this.owner.buttonRow5Y);
    }
}
