/*
 * Calls reportGame with the current contact's id and the session mode, then shows the
 * invitation-sent message.
 */
package unnamed;

final class RematchAction implements Action
{
	private GameScreen owner;
   
    RematchAction(GameScreen owner)
    {
    	this.owner = owner;
    }
    
    public final void run()
    {
    	Client.getInstance().reportGame(this.owner.currentContact.id, this.owner.getSession().mode);
    	Ui.showMessage(Strings.get().invitationSentMessage);
    }
}
