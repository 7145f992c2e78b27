/*
 * Closes the dialog, prints a console line and sends the fixed SMS "OLAATV" with 8631 as the
 * second argument, giving VipActivatedAction as follow-up.
 */
package unnamed;

final class VipIconActivateAction implements Action {

	 public final void run()
	    {
	        Ui.closeDialog();
	        System.out.println("Vua nhan tin active VIPIcon");
			String changePIN  = String.valueOf("8631");

	        Ui.sendSms("OLAATV",changePIN, new VipActivatedAction(this));
	    }

}
