/*
 * Menu screen whose constructor creates commands, each bound to an action class. bindMenuItems
 * then fills the panel's command arrays, and layoutItems builds the menu and records the y
 * positions that popups open at. menu2 is the folder currently expanded: showItems sets it from
 * the selected folder. removeItem and updateItem drop replies whose stamp differs from its
 * timestamp, and MenuSelectAction reads and clears it through the static accessors.
 */
package unnamed;

public final class MenuScreen extends MainMenuScreen
{
    private ListEntry menu2 = null;

    private Command2 actionButton;
    private Command2 backButton;
    private Command2 addButton;
    private Command2 optionsButton;
    private Command2 openButton = null;
    private Command2 editButton;
    private Command2 deleteButton;
    private Command2 shareButton;
    private int buttonsY;
    private int refreshY;
    /** Key of the entry the pending dialog was opened for; cleared when a new dialog is built. */
    public String pendingKey;

    public MenuScreen()
    {
        getFocused();
        panel.setCaption(Strings.getInstance().menuTitle);
        model.setMode(2);
        // An open command exists only when primary items are configured. One item is opened
        // directly under its own name. Several get a command labelled with the server host when
        // set, otherwise with the lists label, and that command starts disabled.
        if(Settings.primaryItems != null)
	{
            if(Settings.primaryItems.length == 1)
            {
                openButton = new Command2(Settings.primaryItems[0].getDisplayName(), new OpenFirstAction(this));
            } else
            if(Settings.primaryItems.length > 1)
            {
                openButton = new Command2(Settings.serverHost == null ? Strings.getInstance().listsLabel : Settings.serverHost, new ShowPrimaryItemsAction(this));
                openButton.enabled = false;
            }
	}

        addButton = new Command2(Strings.getInstance().joinLabel, new JoinRoomChatAction(this));
        editButton = new Command2(Strings.getInstance().sendFileLabel, new RemoveRecordAction(this));
        deleteButton = new Command2(Strings.getInstance().sendImageLabel, new SaveTitleAction(this));
        actionButton = new Command2(Strings.getInstance().exitLabel, new RoomsExitAction(this));
        backButton = new Command2(Strings.getInstance().leaveRoomLabel, new LeaveRoomAction(this));
        optionsButton = new Command2(Strings.getInstance().profileLabel, new EditStatusMessageAction(this));
        shareButton = new Command2(Strings.getInstance().refreshCanvasLabel, new MenuRefreshAction(this));
        shareButton.enabled = false;
        helpItem = new Command2(Strings.getInstance().helpLabel, new ShowHelpListAction(this));
        helpItem.enabled = false;

        // The commands must exist before bindMenuItems and layoutItems read them; the select
        // listener is attached last.
        bindMenuItems();
        layoutItems();
        MenuSelectAction listener = new MenuSelectAction(this);
        panel.setListener(listener);
    }

    /**
     * The panel gets seven commands, five inherited and two created here. All three arrays are the
     * same array object, so a change made through one shows in the others. Because there are more
     * than one, MenuSelectAction lists them in a popup.
     */
    protected final void bindMenuItems()
    {
        panel.mainCommands = new Command2[7];
        panel.mainCommands[0] = confirmItem;
        panel.mainCommands[1] = removeItem;
        panel.mainCommands[2] = cancelItem;
        panel.mainCommands[3] = viewItem;
        panel.mainCommands[4] = saveItem;
        panel.mainCommands[5] = editButton;
        panel.mainCommands[6] = deleteButton;
        panel.altCommands = panel.mainCommands;
        panel.extraCommands = panel.mainCommands;
    }

    public final void layoutItems()
    {
        int l = 0;
        // Clearing first lets layoutItems run again without duplicating menu items.
        clearMenuItems();
        if(openButton != null)
        {
            addMenuItem(openButton);
            l++;
        }
        addMenuItem(shareButton);
        l++;
        addMenuItem(optionsButton);
        l++;
        addMenuItem(addButton);
        l++;
        addMenuItem(actionButton);
        l++;
        addMenuItem(helpItem);
        l++;
        addMenuItem(backButton);
        l++;
        // l counts the items added, 6 or 7. With screenHeight 320, barHeight 20, rowSpacing 20 and
        // 7 items, buttonsY is 320 - 20 - 140 = 160, while refreshY always reserves 6 rows and
        // gives 180.
        buttonsY = Ui.screenHeight - Screen.barHeight - l * rowSpacing;
        refreshY = Ui.screenHeight - Screen.barHeight - 6 * rowSpacing;
    }

    /**
     * The selected folder becomes the open folder and takes the items as children.
     * RemoveItemAction is queued as the pending task so that the cursor returns to that folder's
     * row.
     */
    public final void showItems(UserRecord items[])
    {
        for(int i = items.length - 1; i >= 0; i--)
        {
            items[i].refreshStatus();
        }
        menu2 = (ListEntry) model.findSelectedFolder();
        menu2.setChildren(items);
        menu2.setClosed(false);
        menu2.setType(-6);
        model.markDirty();
        model.setPendingTask(new RemoveItemAction(this));
        refresh();
    }

/**
 * Removes the item with the specified name from the menu.
 *
 * @param name    string identifier that will be used to lookup for the item that will be removed from the menu
 * @param stamp   the stamp of the open menu
 */
    public final void removeItem(String name, long stamp)
    {
        // A reply is ignored when no folder is open or when its stamp differs from the open
        // folder's timestamp.
        if(menu2 == null || menu2.getTimestamp() != stamp)
	{
            return;
        }
        int index;
        // Removing a row above the cursor moves the cursor up one so it stays on the same entry:
        // cursor 5 with index 2 removed becomes 4.
        if((index = model.indexOfName(name)) >= 0)
        {
            menu2.removeChildByName(name);
            if(index < model.getCursor())
            {
                model.setCursor(model.getCursor() - 1);
            }
            model.markDirty();
        }
    }

    /**
     * The record's status is refreshed even when the update is then ignored for a stale stamp.
     */
    public final void updateItem(long l, UserRecord item)
    {
        item.refreshStatus();
        if(menu2 == null || menu2.getTimestamp() != l)
	{
            return;
        }
        UserRecord old;
        RecordSelect listener = null;
        // A visible record with the same id only has its alias replaced and null is passed as the
        // pending task. An unknown record is appended and a RecordSelect task is queued.
        if((old = (UserRecord) model.findVisibleItem(item.id)) != null)
        {
            old.alias = item.getDisplayName();
        } else
	{
            menu2.addChild(item);
            listener = new RecordSelect(this, item);
        }
        model.markDirty();
        model.setPendingTask(listener);
    }

    /**
     * Unlike removeItem and updateItem, there is no stamp check here; only a visible record with
     * the given id gets the status message and a status refresh.
     */
    public final void renameItem(String status, String id)
    {
        if(menu2 == null)
	{
            return;
        }
        UserRecord old;
        if((old = (UserRecord) model.findVisibleItem(id)) != null)
        {
            old.statusMsg = status;
            old.refreshStatus();
            model.markDirty();
        }
    }

/**
 * Locates an item in the menu based on a specific stamp.
 *
 * @param id   The stamp of the item being looked for
 *
 * @return   a menu item with a stamp that matches the given one, or null
 */
    public final ListEntry findItem(long id)
    {
        // Scans every model item, not only the visible ones, casting each to ListEntry, and
        // returns the first whose timestamp matches.
        for(int i = 0; i < model.items.length; i++)
        {
            if(((ListEntry) model.items[i]).getTimestamp() == id)
            {
                return (ListEntry) model.items[i];
            }
        }

        return null;
    }

    /**
     * Static accessors let the package's action classes read buttonsY, menu2 and refreshY, and
     * clear menu2.
     */
    static int getButtonsY(MenuScreen screen)
    {
        return screen.buttonsY;
    }

    static ListEntry getMenu(MenuScreen screen)
    {
        return screen.menu2;
    }

    static int getRefreshY(MenuScreen screen)
    {
        return screen.refreshY;
    }

    static void clearMenu(MenuScreen screen, ListEntry entry)
    {
        screen.menu2 = null;
    }
}
