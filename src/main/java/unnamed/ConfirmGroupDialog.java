/*
 * Shows an OK/cancel dialog that names the current contact; OK hands off to GroupNameListener,
 * which then asks for a group name.
 */
package unnamed;

final class ConfirmGroupDialog implements Action
{
	final GameScreen owner;
	
	ConfirmGroupDialog(GameScreen owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void run()
	{
		String[] labels = {Strings.get().ok, Strings.get().cancel};
		Action[] actions = {new GroupNameListener(this), Ui.cancelAction};
		// The prompt ends with " @" followed by the contact's name.
		Ui.showDialog(Strings.get().groupInvitePrompt + " @" + this.owner.currentContact.getName(), labels, actions, 1);
	}
}
