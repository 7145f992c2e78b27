package unnamed;

/**
 * Asks for confirmation before removing the form's picture; the yes choice runs ConfirmYesAction,
 * which reaches the form through this object's form field.
 */
final class ConfirmRemovePictureAction implements Action
{
    final DetailForm form;

    ConfirmRemovePictureAction(DetailForm form)
    {
        super();
        this.form = form;
    }

    public final void run()
    {
        // Callbacks pair with labels by index, so yes runs the removal and no runs
        // Ui.cancelAction.
        Action callback[] = {
            new ConfirmYesAction(this), Ui.cancelAction
        };
        String label[] = {
            Strings.getInstance().yesLabel, Strings.getInstance().noLabel
        };
        Ui.showChoice(Strings.getInstance().confirmTitle,  label, callback, 1);
    }
}
