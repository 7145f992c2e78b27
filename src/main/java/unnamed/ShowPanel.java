package unnamed;

final class ShowPanel implements Action
{
	private GameScreen owner;
   
	ShowPanel(GameScreen owner)
    {
    	this.owner = owner;
    }
	
    public final void run()
    {
    	Ui.contactPanel.show(this.owner.currentContact);
    }
}
