/*
 * Hides the menu and sends the SMS "BUYVIP <current user>" with 8631 when smsOption is checked,
 * 8731 otherwise, or 8631 if reading the option throws.
 */
package unnamed;

final class BuyVipAction implements Action {


	public final void run() {
		
		Ui.hideMenu();
		String changePIN  = String.valueOf("8631");
		try{
			
				if(Settings.smsOption.checked){
					changePIN = String.valueOf(8631);
					} else{
						changePIN = String.valueOf(8731);
					}
			}catch(Exception ex) {}
		Ui.sendSms("BUYVIP "+Ui.currentUser,changePIN, new BuyVipDoneAction(this));
	}
	
}
