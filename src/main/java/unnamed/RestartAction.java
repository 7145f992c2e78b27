/*
 * Restarts the UI; the constructor argument is not used.
 */
package unnamed;

final class RestartAction implements Action
{
	RestartAction(GameScreen a)
	{	}
	
	@Override
	public final void run()
	{
		Ui.restart();
	}

}
