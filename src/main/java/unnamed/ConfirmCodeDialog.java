/*
 * Opens a send/cancel dialog whose send button runs ConfirmCodeListener, provided the sprite table
 * has loaded.
 */
package unnamed;

final class ConfirmCodeDialog implements Action
{
	final GameScreen owner;
	
	ConfirmCodeDialog(GameScreen owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void run()
	{
		// While the sprites are unloaded, only a message is shown and no dialog opens.
		if (!SpriteTable.loaded)
		{
			Ui.showMessage(Strings.get().codeUnavailable);
			return;
		}
		
		String[] labels = {Strings.get().send, Strings.get().cancel};
		Action[] actions = { new ConfirmCodeListener(this), Ui.cancelAction };
		Ui.showDialog(Strings.get().codePrompt, labels, actions, 23);
	}
}
