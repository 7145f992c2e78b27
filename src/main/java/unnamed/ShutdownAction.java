/*
 * Shows a wait screen, then asks the client to exit the app.
 */
package unnamed;

final class ShutdownAction implements Action
{
	ShutdownAction(GameScreen a)
	{	}
	
	@Override
	public final void run()
	{
		Ui.showWaitScreen();
		Client.getInstance().exitApp();
	}
}
