/*
 * Rebuilds the owner's dialog with the caro and chess buttons, then opens it at the third button
 * row.
 */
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
		this.owner.clearDialogItems();
		
		this.owner.addDialogItem(this.owner.caroButton);
		this.owner.addDialogItem(this.owner.chessButton);
		
		// The dialog is opened at buttonRow3Y.
		this.owner.openDialog(13, this.owner.buttonRow3Y);
	}
}
