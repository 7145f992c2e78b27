/*
 * Opens the first entry of Settings.primaryItems over the current screen.
 */
package unnamed;

final class ShowVersion implements Action
{
	ShowVersion(GameScreen a)
	{	}
	
	@Override
	public final void run()
	{
		Ui.open(Settings.primaryItems[0], Ui.currentScreen(), true);
	}
}
