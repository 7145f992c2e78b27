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
    	to[0] = GameScreen.getSessionOf(this.owner).contact.getName();
		
    	if (this.owner.currentContact.confId == 0)
	    {
    		if (GameScreen.getSessionOf(this.owner).contact.getProvider() == 11)
				Client.getInstance().sendDirectMessage(Long.parseLong(GameScreen.getSessionOf(this.owner).contact.accountId), "Ola!!!", (short) 0);
			else
				Client.getInstance().sendMessage(to, "Ola!!!", GameScreen.getSessionOf(this.owner).contact.getProvider());
			
    		GameScreen.getSessionOf(this.owner).addMessage("Ola!!!", 0, "me", -1);
	    }
	    else
	    {
	    	GameScreen.getSessionOf(this.owner).addMessage("Ola!!!", 0, "me", -1);
	    	Client.getInstance().sendConferenceMessage(this.owner.currentContact.confId, "Ola!!!", (short) 0);
	    }
		
		this.owner.mainPanel.clear();
		
		GameScreen.getSessionOf(this.owner).scrollToEnd();
    }
}
