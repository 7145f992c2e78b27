/*
 * Follow-up action after the reset SMS: it closes the dialog and shows the request-sent message.
 */
package unnamed;

final class ResetDoneAction implements Action
{

	 ResetDoneAction(ResetAccountAction resetAccountAction) { }

	
	public final void run()
    {
        Ui.closeDialog();
        Ui.showMessage(Strings.getInstance().requestSentMessage);
    }
	
}
