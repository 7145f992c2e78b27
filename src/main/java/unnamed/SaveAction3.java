package unnamed;

final class SaveAction3 implements Action
{

    private DetailForm form;

    SaveAction3(DetailForm form)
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
                                             new Long(DetailForm.getToggleField(form).getDateMillis()), null);
        }
    }
}
