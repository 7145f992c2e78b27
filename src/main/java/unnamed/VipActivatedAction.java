/*
 * Follow-up action after the activation SMS: it saves preferences, closes the dialog and shows the
 * VIP-activated message.
 */
package unnamed;

final class VipActivatedAction implements Action {
	
	VipActivatedAction(VipIconActivateAction vipIconActivateAction){}
	
	
	public final void run()
    {
        Preferences.getInstance().save();
        Ui.closeDialog();
        Ui.showMessage(Strings.getInstance().vipActivatedMessage);
    }

}
