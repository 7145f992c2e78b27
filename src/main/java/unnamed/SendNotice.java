/*
 * Shows a progress message and sends a notice to the current contact's name.
 */
package unnamed;

final class SendNotice implements Action
{
	private GameScreen owner;
   
	SendNotice(GameScreen owner)
    {
    	this.owner = owner;
    }
	
    public final void run()
    {
	    Ui.showProgress(Strings.get().noticeSending);
	    Client.getInstance().sendNotice(this.owner.currentContact.getName());
    }
}
