package unnamed;

final class SaveAction2 implements Action
{
	private GameScreen owner;
   
    SaveAction2(GameScreen owner)
    {
    	this.owner = owner;
    }
    
    public final void run()
    {
    	Ui.resetGame();
    	Ui.showWaitScreen();
    	Client.getInstance().saveGame(this.owner.currentContact.id, 0, false);
    }
}
