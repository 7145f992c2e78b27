/*
 * Opens the owner screen's chat input.
 */
package unnamed;

final class OpenChatInputAction implements Action
{
	private GameScreen owner;
   
	OpenChatInputAction(GameScreen owner)
    {
    	this.owner = owner;
    }
	
    public final void run()
    {
    	this.owner.openChatInput();
    }
}
