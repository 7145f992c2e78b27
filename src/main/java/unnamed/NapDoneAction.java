/*
 * Follow-up action NapAction hands to sendSms: it finishes the SMS step, closes the dialog and
 * shows the request-sent message.
 */
package unnamed;

final class NapDoneAction implements Action
{
	NapDoneAction(NapAction napAction){}
	
	public final void run()
	{
	   Ui.finishSms();
	   Ui.closeDialog();
	   Ui.showMessage(Strings.getInstance().requestSentMessage);
	}

}
