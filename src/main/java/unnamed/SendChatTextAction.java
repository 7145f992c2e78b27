/*
 * Sends the main panel text to the current chat, records it, adds it to the session, then clears
 * the panel and scrolls to the end.
 */
package unnamed;

final class SendChatTextAction implements Action
{
	private GameScreen owner;
   
	SendChatTextAction(GameScreen owner)
    {
    	this.owner = owner;
    }
	
	@Override
	public final void run()
	{
		// Editing stops whether or not there is text to send.
		this.owner.mainPanel.editing = false;
		
		if (this.owner.mainPanel.getText() != null && this.owner.mainPanel.getText().length() > 0)
	    {
	    	String[] to = new String[1];
	    	to[0] = this.owner.getSession().contact.getName();
	    	// lastSent is set before any routing happens.
	    	this.owner.lastSent = this.owner.mainPanel.getText();
			// The conference id comes from currentContact, but the provider and the name come from
			// the session's contact.
			if (this.owner.currentContact.confId == 0)
		    {
				// Provider 11 sends a direct message to the userId parsed as a long, so a
				// non-numeric userId throws NumberFormatException.
				if (this.owner.getSession().contact.getProvider() == 11)
				{
					Client.getInstance().sendDirectMessage(Long.parseLong(this.owner.getSession().contact.userId), this.owner.mainPanel.getText(), (short) 0);
					this.owner.getSession().addMessage(this.owner.mainPanel.getText(), 2, Ui.currentUser, -1);
				}
				else
				{
					// Other providers get a message addressed to a one-element name array.
					Client.getInstance().sendMessage(to, this.owner.mainPanel.getText(), this.owner.getSession().contact.getProvider());
					this.owner.getSession().addMessage(this.owner.mainPanel.getText(), 0, Ui.currentUser, -1);
				}
		    }
		    else
		    {
		    	// Conference messages are added with type 2, before sending, like direct messages.
		    	this.owner.getSession().addMessage(this.owner.mainPanel.getText(), 2, Ui.currentUser, -1);
		    	Client.getInstance().sendConferenceMessage(this.owner.currentContact.confId, this.owner.mainPanel.getText(), (short) 0);
		    }
			
			// Clearing must come last, because each send and addMessage call above reads
			// getText().
			this.owner.mainPanel.clear();
			this.owner.mainPanel.setFocused(true);
			
			this.owner.getSession().scrollToEnd();
	    }
	    
		// With no chatBox, focus stays as set above.
		if (this.owner.chatBox != null)
		{
		    this.owner.chatBox.setFocused(false);
		    this.owner.mainPanel.setFocused(true);
		}
	}
}
