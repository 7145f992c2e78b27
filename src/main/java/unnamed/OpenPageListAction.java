/*
 * Opens the page list for a provider-0 contact and records that contact's id as
 * PageListScreen.pendingMessage.
 */
package unnamed;

final class OpenPageListAction implements Action
{
	private GameScreen owner;
   
	OpenPageListAction(GameScreen owner)
    {
    	this.owner = owner;
    }
	
    public final void run()
    {
		// For other providers, run does nothing.
		if (this.owner.currentContact.getProvider() == 0)
		{
			Ui.openPageList();
			PageListScreen.pendingMessage = this.owner.currentContact.id;
		}
    }
}
