package unnamed;

final class ReportAction2 implements Action
{
	private GameScreen owner;
   
    ReportAction2(GameScreen owner)
    {
    	this.owner = owner;
    }
    
    public final void run()
    {
    	Client.getInstance().reportGame(this.owner.currentContact.id, this.owner.getSession().mode);
    	Ui.showMessage(Strings.get().reportSent);
    }
}
