/*
 * Fills the menu screen's popup with the FAQ and menu commands from Settings, clearing earlier
 * items first, then opens it.
 */
package unnamed;

final class ShowHelpListAction implements Action
{
    private MenuScreen owner;

    ShowHelpListAction(MenuScreen screen)
    {
        super();
        owner = screen;
    }

    public final void run()
    {
        owner.clearDialogItems();
        owner.addDialogItem(Settings.getFaqCommand());
        owner.addDialogItem(Settings.getMenuCommand());
        owner.openDialog(13, -1);
    }
}
