/*
 * Applies the status message typed into Ui.inputField. Text that is not blank after trimming is
 * saved untrimmed, sent with setStatus, published when logging is enabled, and shown on the owner
 * screen. Blank text clears the status. The dialog is dismissed in both cases.
 */
package unnamed;

final class OptionsSaveAction implements Action
{

    private EditStatusMessageAction owner;

    OptionsSaveAction(EditStatusMessageAction options)
    {
        super();
        owner = options;
    }

    public final void run()
    {
        if(TextLayout.trimSpaces(Ui.inputField.getText()) != null && (TextLayout.trimSpaces(Ui.inputField.getText())).length() > 0)
        {
            Ui.savedName = Ui.inputField.getText();
            Client.getInstance().setStatus((short) 2, (short) 0, Ui.savedName, (short) 0, true);
            if(Settings.logging.enabled)
			{
            Client.getInstance().publish(Ui.savedName, null);
            }
            owner.owner.setStatusMessage(Ui.inputField.getText());
        } else
	{
            // The last flag here is the inverse of logging.enabled, whereas a non-blank message
            // always passes true.
            Client.getInstance().setStatus((short) 2, (short) 0, null, (short) 0, !Settings.logging.enabled);
            Ui.savedName = "";
            owner.owner.setStatusMessage(Ui.savedName);
	}
        Ui.dismiss();
    }
}
