/*
 * Hides the menu and sends the SMS "NAP <current user>". The second argument is versionText when
 * smsOption is checked, showAccountScreen otherwise, and versionText if reading the option throws.
 */
package unnamed;

final class NapAction implements Action
{
	
	 public final void run()
	 {
		 Ui.hideMenu();
		 String naptien=String.valueOf(Settings.versionText);
		  try
			{
			    if(Settings.smsOption.checked)
			    	naptien = String.valueOf(Settings.versionText);
			    else
			    	naptien = String.valueOf(Settings.showAccountScreen);
			}
			catch(Exception exception)
			{
				naptien = String.valueOf(Settings.versionText);
			}
		Ui.sendSms("NAP "+Ui.currentUser,naptien, new NapDoneAction(this));
	 }
	
}
