/*
 * Handles activation of the selected row in the menu list. A folder row either collapses the
 * folder that is already open, or resets that folder and sends Client.delete with the new folder's
 * stamp while the busy indicator shows. Any other row opens a chat when the panel has no commands,
 * runs the only command directly when there is one, and otherwise opens a popup of every command
 * plus optional URL and link entries.
 */
package unnamed;

final class MenuSelectAction implements Action
{

    private MenuScreen owner;

    MenuSelectAction(MenuScreen screen)
    {
        super();
        owner = screen;
    }

    public final void run()
    {
        if(owner.model.isFolderSelected())
        {
            // Selecting the open folder again collapses it: it unsubscribes, resets the folder,
            // removes its stamp from the playlist list, redraws, and forgets it as the open
            // folder.
            if(MenuScreen.getMenu(owner) != null && ((ListEntry) owner.model.findSelectedFolder()).getTimestamp() == MenuScreen.getMenu(owner).getTimestamp())
            {
                Client.getInstance().unsubscribe(MenuScreen.getMenu(owner).getTimestamp());
                MenuScreen.getMenu(owner).setExpanded(true);
                MenuScreen.getMenu(owner).setKind(-7);
                MenuScreen.getMenu(owner).setChildren(null);
                Ui.playlistHolder.list.removeItem(String.valueOf(MenuScreen.getMenu(owner).getTimestamp()));
                owner.model.markDirty();
                owner.refresh();
                MenuScreen.clearMenu(owner, null);
                return;
            }
            Ui.showBusy();
            // A different open folder gets the same reset, but without the playlist removal or the
            // redraw, and it stays recorded as menu2.
            if(MenuScreen.getMenu(owner) != null)
            {
                Client.getInstance().unsubscribe(MenuScreen.getMenu(owner).getTimestamp());
                MenuScreen.getMenu(owner).setExpanded(true);
                MenuScreen.getMenu(owner).setChildren(null);
                MenuScreen.getMenu(owner).setKind(-7);
            }
            Client.getInstance().delete(((ListEntry) owner.model.findSelectedFolder()).getTimestamp());
            return;
        }
        if(owner.panel.mainCommands == null || owner.panel.mainCommands.length <= 0)
	{
            Ui.chats.openChat(owner.model.getCursorItem(), true);
        } else
        {
            if(owner.panel.mainCommands.length > 1)
            {
                // The pending key is cleared, and the commands are added without clearing the
                // popup first.
                owner.pendingKey = null;
                for(int i = 0; i < owner.panel.mainCommands.length; i++)
                {
                    owner.addDialogItem(owner.panel.mainCommands[i]);
                }

                String url;
                if((url = ((UserRecord) owner.model.getCursorItem()).extraInfo) != null)
		{
                    int mode = 0;
                    String label = Strings.getInstance().openListLabel;
                    if(url.toLowerCase().startsWith("rss://"))
                    {
                        label = Strings.getInstance().openRssLabel;
                        mode = 1;
                    } else
                    if(url.toLowerCase().startsWith("http://"))
                    {
                        mode = 2;
                    }
                    owner.addDialogItem(new Command2(label, new OpenUrlAction(this, mode, url)));
		}
                AnsiCode code;
                if((code = ((UserRecord) owner.model.getCursorItem()).escapeCode) != null)
		{
                    String label = Strings.getInstance().openLabel;
                    // Link kinds 3 and 2 get their own labels; any other kind keeps the generic
                    // open label.
                    if(code.kind == 3)
                    {
                        label = Strings.getInstance().openLinkRssLabel;
                    } else
                    if(code.kind == 2)
                    {
                        label = Strings.getInstance().openLinkLabel;
                    }
                    owner.addDialogItem(new Command2(label, new OpenPageAction(this, code)));
		}
                // The popup opens at the screen's horizontal centre, at the panel's bottom edge.
                owner.openDialog(owner.width / 2, owner.panel.getBottomY());
            } else
            if(owner.panel.mainCommands[0].listener != null)
            {
                owner.panel.mainCommands[0].listener.run();
            }
        }
    }
}
