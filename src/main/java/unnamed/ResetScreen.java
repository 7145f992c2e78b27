/*
 * Restores the main panel text from the decoded Ui.draftText, then lays out the buttons again and
 * refreshes the screen.
 */
package unnamed;

final class ResetScreen implements Action
{
	private GameScreen owner;
   
	ResetScreen(GameScreen owner)
    {
    	this.owner = owner;
    }
	
    public final void run()
    {
    	this.owner.mainPanel.setText(Codec.decode(Ui.draftText));
		this.owner.mainPanel.refresh();
		
		// Buttons are laid out after the panel refresh.
		this.owner.layoutButtons();
		this.owner.refresh();
    }
}
