/*
 * Sends the group invite with the entered group name once the input is non-empty.
 */
package unnamed;

final class GroupNameConfirm implements Action
{
	private GroupNameListener parent;
	
	GroupNameConfirm(GroupNameListener l)
	{
		this.parent = l;
	}
	
	@Override
	public final void run()
	{
		// With empty input nothing happens and the input stays open.
		if (Ui.inputField.getText() != null && Ui.inputField.getText().length() > 0)
		{
			Ui.closeDialog();
			Ui.showProgress(Strings.get().inviteSending);
			// The contact name and the group name are sent together.
			Client.getInstance().sendGroupInvite(this.parent.dialog.owner.currentContact.getName(), Ui.inputField.getText());
		}
	}
}
