/*
 * Deletes the current contact from the UI by its name.
 */
package unnamed;

final class DeleteContact implements Action
{
	private GameScreen owner;
   
	DeleteContact(GameScreen owner)
    {
    	this.owner = owner;
    }
	
    public final void run()
    {
    	Ui.deleteContact(this.owner.currentContact.getName());
    }
}
