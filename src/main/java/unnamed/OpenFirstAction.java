/*
 * Opens the first configured primary item at the position that Ui.getSelectedPosition reports.
 */
package unnamed;

final class OpenFirstAction implements Action
{

    OpenFirstAction(MenuScreen screen)
    {
        super();
    }

    public final void run()
    {
        Ui.openRecord(Settings.primaryItems[0], Ui.getSelectedPosition(), true);
    }
}
