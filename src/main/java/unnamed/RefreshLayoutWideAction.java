/*
 * Fills the popup with five entries: okCommand, the static logout, edit and remove commands, and
 * MainMenuScreen.switchUserItem. It opens three rows above the bar, and only mode 0 screens create
 * this action, so okCommand is set.
 */
package unnamed;

final class RefreshLayoutWideAction
implements Action {
    RefreshLayoutWideAction(AccountSettingsScreen accountSettingsScreen) {
        this.screen = accountSettingsScreen;
    }

    public final void run() {
        this.screen.clearDialogItems();
        this.screen.addDialogItem(AccountSettingsScreen.getOkCommand(this.screen));
        this.screen.addDialogItem(AccountSettingsScreen.logoutCommand);
        this.screen.addDialogItem(MainMenuScreen.switchUserItem);
        this.screen.addDialogItem(AccountSettingsScreen.editCommand);
        this.screen.addDialogItem(AccountSettingsScreen.removeCommand);
        this.screen.openDialog(13, Ui.screenHeight - Screen.barHeight - 3 * this.screen.rowHeight);
    }

    private AccountSettingsScreen screen;
}
