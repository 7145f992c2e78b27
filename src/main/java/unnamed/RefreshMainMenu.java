/*
 * Rebuilds the owner's dialog from its settings, profile, invite, report, history, pass and ola
 * buttons, then opens it at buttonRow1Y.
 */
package unnamed;

final class RefreshMainMenu implements Action
{
	private GameScreen owner;
	
	RefreshMainMenu(GameScreen owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void run()
	{
		this.owner.clearDialogItems();
		
		this.owner.addDialogItem(this.owner.settingsButton);
		this.owner.addDialogItem(this.owner.profileButton);
		this.owner.addDialogItem(this.owner.inviteButton);
		this.owner.addDialogItem(this.owner.reportButton);
		// The history button appears only while logged in; every other button is always added, so
		// a logged-out user sees six entries.
		if (Settings.loggedIn)
			this.owner.addDialogItem(this.owner.historyButton);
		this.owner.addDialogItem(this.owner.passButton);
		this.owner.addDialogItem(this.owner.olaButton);
		
		this.owner.openDialog(13, this.owner.buttonRow1Y);
	}
}
