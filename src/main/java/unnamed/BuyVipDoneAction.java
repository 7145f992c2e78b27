/*
 * Follow-up action BuyVipAction hands to sendSms: it finishes the SMS step, closes the dialog and
 * shows the VIP-bought message.
 */
package unnamed;

final class BuyVipDoneAction implements Action {
	
	BuyVipDoneAction(BuyVipAction buyVipAction){}
	
	public final void run() {
		
		Ui.finishSms();
		Ui.closeDialog();
		Ui.showMessage(Strings.getInstance().vipBoughtMessage);
	}

}
