/*
 * Removes the main menu's child named "olaList", then refreshes the main menu.
 */
package unnamed;

final class ClearOlaList implements Action
{
	ClearOlaList(GameScreen a)
	{	}
	
	@Override
	public final void run()
	{
		// If no child has that name, removeChildByName returns without changing anything.
		Ui.mainMenu.removeChildByName("olaList");
		Ui.refreshMainMenu();
	}
}
