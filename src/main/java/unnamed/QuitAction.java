/*
 * Exits after saving while saving is in progress, and otherwise sends event 38 to the event
 * handler.
 */
package unnamed;

final class QuitAction implements Action
{
	QuitAction(GameScreen a)
	{	}
	
	@Override
	public final void run()
	{
		if (Settings.saving)
		{
			Ui.exitAfterSaving();
			return;
		}
				
		try
		{
			// Any error the handler throws is swallowed.
			Ui.eventHandler.handleEvent(null, 38, null);
		}
		catch (Throwable e)
		{	}
	}

}
