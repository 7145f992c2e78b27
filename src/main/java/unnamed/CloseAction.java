/*
 * Action that does nothing except close the current dialog through Ui.
 */
package unnamed;

final class CloseAction implements Action
{

    public final void run()
    {
        Ui.closeDialog();
    }
}
