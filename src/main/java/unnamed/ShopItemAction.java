/*
 * Shows loading and sends the command name found at this action's fixed index in
 * Settings.commandNames.
 */
package unnamed;

final class ShopItemAction implements Action
{
	
	private final int itemIndex;

    ShopItemAction(int index)
    {
        itemIndex = index;
    }

    public final void run()
    {
        Ui.showLoading();
        Client.getInstance().sendCommand(Settings.commandNames[itemIndex]);
    }
	
}
