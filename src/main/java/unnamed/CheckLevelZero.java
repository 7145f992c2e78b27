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
			UserRecord z = this.owner.currentContact;
			PageListScreen.pendingMessage = z.id;
		}
    }
}
