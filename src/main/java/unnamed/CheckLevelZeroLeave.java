/*
 * Sends a leave request for the current contact's name, but only when that contact's provider is
 * 0.
 */
package unnamed;

final class CheckLevelZeroLeave implements Action
{
	private GameScreen owner;
   
	CheckLevelZeroLeave(GameScreen owner)
    {
    	this.owner = owner;
    }
	
    public final void run()
    {
    	// For any other provider, run does nothing and no wait screen appears.
    	if (this.owner.currentContact.getProvider() == 0)
    	{
    		Ui.showWaitScreen();
    		Client.getInstance().sendLeave(this.owner.currentContact.getName());
    	}
    }
}
