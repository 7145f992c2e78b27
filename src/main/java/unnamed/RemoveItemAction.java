/*
 * Queued by showItems as the pending task. It moves the cursor to the visible row of kind 2 that
 * equals the open folder, searching from the bottom, then scrolls the cursor into view. With no
 * visible rows, only the scroll runs.
 */
package unnamed;

final class RemoveItemAction implements Action
{
    private MenuScreen owner;

    RemoveItemAction(MenuScreen screen)
    {
        super();
        owner = screen;
    }

    public final void run()
    {
        ItemList list = owner.model;
        ListEntry menu = MenuScreen.getMenu(owner);
        if(list.visible != null && list.visible.length != 0)
        {
            for(int i = list.visible.length - 1; i >= 0; i--)
            {
                if(list.visible[i].getKind() == 2 && menu.equals(list.visible[i]))
                {
                    list.setCursor(i);
                    break;
                }
            }

        }
        owner.panel.ensureVisible();
    }
}
