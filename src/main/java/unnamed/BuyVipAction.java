package unnamed;

final class BuyVipAction implements Action {


	public final void run() {
		
		Ui.hideMenu();
		String changePIN  = String.valueOf("8631");
		try{
			
				if(Config.smsOption.checked){
					changePIN = String.valueOf(8631);
					} else{
						changePIN = String.valueOf(8731);
					}
			}catch(Exception ex) {}
		Ui.sendSms("BUYVIP "+Ui.userName,changePIN, new BuyVipDoneAction(this));
	}
	
}
