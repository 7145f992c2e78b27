package unnamed;

final class VipActivatedAction implements Action {
	
	VipActivatedAction(VipIconActivateAction vipIconActivateAction){}
	
	
	public final void run()
    {
        Settings.initialized = true;
        Preferences.getInstance().save();
        Ui.closeDialog();
        Ui.showMessage(Strings.getInstance().vipActivatedMessage);
    }

}
