/*
 * Replaces the open menu with a two-item menu titled resetTitle, where reset runs
 * ResetAccountAction and cancel runs the shared Ui.cancelAction.
 */
package unnamed;

final class OptionsMenuAction implements Action
{
	
	public final void run()
    {
        Ui.hideMenu();
        String[] items = {
            Strings.getInstance().resetLabel, Strings.getInstance().cancelLabel
        };
        Action[] actions = {
            new ResetAccountAction(this), Ui.cancelAction
        };
        Ui.showMenu(Strings.getInstance().resetTitle, items, actions, 4);
    }
	
}
