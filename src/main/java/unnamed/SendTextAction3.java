package unnamed;

final class SendTextAction3 implements Action
{
	private GameScreen owner;
   
	SendTextAction3(GameScreen owner)
    {
    	this.owner = owner;
    }
	
	@Override
	public final void run()
	{
		this.owner.mainPanel.editing = false;
		
		if (this.owner.mainPanel.getText() != null && this.owner.mainPanel.getText().length() > 0)
	    {
	    	String[] to = new String[1];
	    	to[0] = GameScreen.getSessionOf(this.owner).contact.getName();
			if (this.owner.currentContact.confId == 0)
		    {
				if (GameScreen.getSessionOf(this.owner).contact.getProvider() == 11)
				{
					Client.getInstance().sendDirectMessage(Long.parseLong(GameScreen.getSessionOf(this.owner).contact.accountId), this.owner.mainPanel.getText(), (short) 0);
					GameScreen.getSessionOf(this.owner).addMessage(this.owner.mainPanel.getText(), 2, Ui.myName, -1);
				}
				else
				{
					Client.getInstance().sendMessage(to, this.owner.mainPanel.getText(), GameScreen.getSessionOf(this.owner).contact.getProvider());
					GameScreen.getSessionOf(this.owner).addMessage(this.owner.mainPanel.getText(), 0, Ui.myName, -1);
				}
		    }
		    else
		    {
		    	GameScreen.getSessionOf(this.owner).addMessage(this.owner.mainPanel.getText(), 2, Ui.myName, -1);
		    	Client.getInstance().sendConferenceMessage(this.owner.currentContact.confId, this.owner.mainPanel.getText(), (short) 0);
		    }
			
			this.owner.mainPanel.clear();
			this.owner.mainPanel.setFocused(true);
			
			GameScreen.getSessionOf(this.owner).scrollToEnd();
	    }
	    
		if (this.owner.chatBox != null)
		{
		    this.owner.chatBox.setFocused(false);
		    this.owner.mainPanel.setFocused(true);
		}
	}
}
