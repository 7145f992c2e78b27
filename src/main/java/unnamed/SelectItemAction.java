/*
 * Sends the item picked in Settings.itemBoxes to the current user. If several boxes are checked
 * the last one wins, and if none is checked the id is 0. An exception keeps whatever id was found
 * so far.
 */
package unnamed;

final class SelectItemAction implements Action
{
	
	public final void run()
    {
        Ui.hideMenu();
        int i = 0;
        int j = 0;
       
		try
		{
		    for(j = 0; j < Settings.itemBoxes.length; j++)
		        if(Settings.itemBoxes[j].checked)
		            i = Codec.itemIds[j];
		}
		catch(Exception exception) { }
        Ui.showLoading();
        Client.getInstance().sendItem(Ui.currentUser, i, (short)0);
    }

	
}
