/*
 * Saves the card only when every text field is non-blank; on failure, validate has already warned
 * and focused the empty field. Otherwise it shows busy and sends the name, the second field's text
 * and the date millis.
 */
package unnamed;

final class SaveCardAction implements Action
{

    private DetailForm form;

    SaveCardAction(DetailForm form)
    {
        super();
        this.form = form;
    }

    public final void run()
    {
        if(DetailForm.validate(form))
        {
            Ui.showBusy();
            Client.getInstance().create(DetailForm.getNameField(form).getText(),
                                             DetailForm.getSecondField(form).getText(),
                                             new Long(DetailForm.getDateField(form).getDateMillis()), null);
        }
    }
}
