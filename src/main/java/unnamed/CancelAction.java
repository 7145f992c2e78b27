/*
 * Action for the detail form's cancel command; run delegates to Ui.cancel.
 */
package unnamed;

final class CancelAction implements Action
{

    CancelAction(DetailForm form)
    {
        super();
    }

    public final void run()
    {
        Ui.cancel();
    }
}
