/*
 * Shows an OK/cancel dialog using the end-game prompt; OK runs ConfirmSendListener.
 */
package unnamed;

final class ConfirmSendDialog implements Action
{
	final GameScreen owner;
	
	ConfirmSendDialog(GameScreen owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void run()
	{
		String[] labels = {Strings.get().ok, Strings.get().cancel};
		// The listener keeps this object so that it can reach owner.
		Action[] actions = {new ConfirmSendListener(this), Ui.cancelAction};
		Ui.showDialog(Strings.get().endGamePrompt, labels, actions, 1);
	}
}
