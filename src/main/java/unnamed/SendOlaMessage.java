/*
 * Sends the fixed text "Ola!!!" through the same direct, provider or conference routing as typed
 * chat, adds it as "me", then clears and scrolls.
 */
package unnamed;

final class SendOlaMessage implements Action
{
	private GameScreen owner;
   
	SendOlaMessage(GameScreen owner)
    {
    	this.owner = owner;
    }
	
    public final void run()
    {
    	String[] to = new String[1];
    	to[0] = this.owner.getSession().contact.getName();
		
    	if (this.owner.currentContact.confId == 0)
	    {
    		if (this.owner.getSession().contact.getProvider() == 11)
				Client.getInstance().sendDirectMessage(Long.parseLong(this.owner.getSession().contact.userId), "Ola!!!", (short) 0);
			else
				Client.getInstance().sendMessage(to, "Ola!!!", this.owner.getSession().contact.getProvider());
			
    		// Here the type is always 0 and the sender is "me", unlike SendChatTextAction.
    		this.owner.getSession().addMessage("Ola!!!", 0, "me", -1);
	    }
	    else
	    {
	    	this.owner.getSession().addMessage("Ola!!!", 0, "me", -1);
	    	Client.getInstance().sendConferenceMessage(this.owner.currentContact.confId, "Ola!!!", (short) 0);
	    }
		
		// The panel is cleared even though its text was never sent.
		this.owner.mainPanel.clear();
		
		this.owner.getSession().scrollToEnd();
    }
}
