/*
 * Carries out the confirmed picture removal: drops the form's stored image and the picture
 * widget's image, notifies the client with a one-element byte array, then closes the dialog.
 */
package unnamed;

final class ConfirmYesAction implements Action
{

    private ConfirmRemovePictureAction parent;

    ConfirmYesAction(ConfirmRemovePictureAction panel)
    {
        super();
        parent = panel;
    }

    public final void run()
    {
        DetailForm.clearImage(parent.form, null);
        DetailForm.getImageBox(parent.form).image = null;
        Client.getInstance().send(new byte[1], (short) 0);
        Ui.dismiss();
    }
}
