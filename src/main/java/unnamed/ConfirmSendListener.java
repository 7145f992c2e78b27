/*
 * Ends the game with the current contact using the session's mode, then closes the dialog and the
 * chess view.
 */
package unnamed;

final class ConfirmSendListener implements Action
{
	private ConfirmSendDialog dialog;
	
	ConfirmSendListener(ConfirmSendDialog a)
	{
		this.dialog = a;
	}
	
	@Override
	public final void run()
	{
		// The session mode is read before the view closes.
		Client.getInstance().endGame(this.dialog.owner.currentContact.id, this.dialog.owner.getSession().mode);
		Ui.closeDialog();
		this.dialog.owner.closeChessView();
	}
}
