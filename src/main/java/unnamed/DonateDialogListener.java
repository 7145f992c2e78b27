package unnamed;

/** DonateCheckTask: the "DONATE code" SMS has left; it buys nothing by itself (no answer comes back). */
final class DonateDialogListener implements Action
{
	DonateDialogListener(DonateCheckTask task) {}

	public final void run()
	{
		Ui.finishSms();
		Ui.closeDialog();
		Ui.hideProgress(); // DonateCheckTask's wait, left on the screen beneath the code dialog
		Ui.showMessage(Strings.getInstance().requestSentMessage);
	}
}
