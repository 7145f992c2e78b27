/*
 * Asks for the status of a provider-1 chat contact, or notes at once that the contact is idle when
 * its status is 2.
 */
package unnamed;

final class ShowStatus implements Action
{
	private GameScreen owner;
   
	ShowStatus(GameScreen owner)
    {
    	this.owner = owner;
    }
	
    public final void run()
    {
    	ChatView chat = this.owner.getSession();
    	
    	if (chat.contact.getProvider() == 1)
    	{
    		// An idle contact gets a type-9 line and no request is sent.
    		if (chat.contact.getStatus() == 2)
        	{
        		chat.addMessage(chat.contact.getDisplayName() + " " + Strings.get().idleSuffix, 9, "", -1);
        		return;
        	}

        	// A "..." line appears before the request, and idleSince records when it was sent.
        	chat.addMessage("...", 0, "", -1);
        	
        	Client.getInstance().requestStatus(chat.contact.getName());
        	chat.idleSince = System.currentTimeMillis();
    	}
    }
}
