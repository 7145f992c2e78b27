package unnamed;

final class ToggleFlag implements Action
{
	private GameScreen owner;
   
	ToggleFlag(GameScreen owner)
    {
    	this.owner = owner;
    }
	
    public final void run()
    {
    	this.owner.openChatInput();
    }
}
