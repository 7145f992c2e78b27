package unnamed;

final class CheckLevelZero implements Action
{
	private GameScreen owner;
   
	CheckLevelZero(GameScreen owner)
    {
    	this.owner = owner;
    }
	
    public final void run()
    {
		if (this.owner.currentContact.getProvider() == 0)
		{
			Ui.openPageList();
			PageListScreen.pendingMessage = this.owner.currentContact.id;
		}
    }
}
