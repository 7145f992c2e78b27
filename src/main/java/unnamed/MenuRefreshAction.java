/*
 * Rebuilds the owner's popup with nine fixed commands from BuddyListScreen, Settings and
 * MainMenuScreen, in this order. It then opens the popup at refreshY, which layoutItems places six
 * menu rows above the bottom bar.
 */
package unnamed;

final class MenuRefreshAction implements Action
{
    private MenuScreen owner;

    MenuRefreshAction(MenuScreen screen)
    {
        super();
        owner = screen;
    }

    public final void run()
    {
        owner.clearDialogItems();
        owner.addDialogItem(BuddyListScreen.headerItem);
        owner.addDialogItem(Settings.getPrimaryStore());
        owner.addDialogItem(Settings.friendsStore);
        owner.addDialogItem(Settings.getSecondaryStore());
        owner.addDialogItem(Settings.blockedStore);
        owner.addDialogItem(MainMenuScreen.quitItem);
        owner.addDialogItem(Settings.profileStore);
        owner.addDialogItem(MainMenuScreen.profileSwitchItem);
        owner.addDialogItem(Settings.settingsStore);
        owner.openDialog(13, MenuScreen.getRefreshY(owner));
    }
}
