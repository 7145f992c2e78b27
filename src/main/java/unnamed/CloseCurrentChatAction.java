package unnamed;

final class CloseCurrentChatAction implements Action
{
	private GameScreen owner;
   
	CloseCurrentChatAction(GameScreen owner)
    {
    	this.owner = owner;
    }
	
    public final void run()
    {
    	// The contact is read when the action runs, not when it is made.
    	Ui.contactPanel.show(this.owner.currentContact);
    }
}
