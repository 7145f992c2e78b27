/*
 * Checks Ui.inputField and alerts if its text is null or at most three characters after trimming.
 * Otherwise it closes the dialog, shows loading and sends "RESET <text>" with ResetDoneAction as
 * follow-up.
 */
package unnamed;

final class ResetAccountAction implements Action
{
	ResetAccountAction(OptionsMenuAction optionsMenuAction){}
	
	public final void run()
    {
        if(Ui.inputField.getText() == null || TextLayout.trim(Ui.inputField.getText()).length() <= 3)
        {
            Ui.showAlert(Strings.getInstance().invalidInputMessage, 5);
        } else
        {
            Ui.closeDialog();
            Ui.showLoading();
            // The untrimmed text is sent, so any surrounding spaces stay in the message.
            Ui.sendSms("RESET " + Ui.inputField.getText(),String.valueOf(8031), new ResetDoneAction(this));
        }
    }

}
