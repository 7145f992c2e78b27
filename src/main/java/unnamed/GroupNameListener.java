/*
 * Replaces the confirm dialog with an input that asks for a group name and is handled by
 * GroupNameConfirm.
 */
package unnamed;

final class GroupNameListener implements Action
{	
	final ConfirmGroupDialog dialog;
	
	GroupNameListener(ConfirmGroupDialog d)
	{
		this.dialog = d;
	}
	
	@Override
	public final void run()
	{
		Ui.closeDialog();
		Ui.showInput(Strings.get().groupNamePrompt, Strings.get().ok, new GroupNameConfirm(this), 4);
		// The constraints are set after showInput has prepared the input field.
		Ui.inputField.setConstraints(2);
	}
}
