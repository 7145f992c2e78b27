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
		this.owner.clearMenu();
		
		this.owner.addMenuItem(GameScreen.getSettingsButton(this.owner));
		this.owner.addMenuItem(GameScreen.getProfileButton(this.owner));
		this.owner.addMenuItem(GameScreen.getInviteButton(this.owner));
		this.owner.addMenuItem(GameScreen.getReportButton(this.owner));
		if (Settings.loggedIn)
			this.owner.addMenuItem(GameScreen.getHistoryButton(this.owner));
		this.owner.addMenuItem(GameScreen.getPassButton(this.owner));
		this.owner.addMenuItem(GameScreen.getOlaButton(this.owner));
		
		this.owner.showMenu(13, GameScreen.getButtonRow1Y(this.owner));
	}
}
