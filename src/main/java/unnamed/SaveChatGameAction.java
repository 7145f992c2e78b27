/*
 * Resets the game, shows a wait screen, and calls saveGame for the current contact with 0 and
 * false.
 */
package unnamed;

final class SaveChatGameAction implements Action
{
	private GameScreen owner;
   
    SaveChatGameAction(GameScreen owner)
    {
    	this.owner = owner;
    }
    
    public final void run()
    {
    	// The reset comes before the save request is sent.
    	Ui.resetGame();
    	Ui.showWaitScreen();
    	Client.getInstance().saveGame(this.owner.currentContact.id, 0, false);
    }
}
