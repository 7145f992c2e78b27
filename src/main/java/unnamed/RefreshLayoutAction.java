/*
 * Fills the screen's popup with the two static commands built by mode 0 screens plus a new reset
 * entry. It opens the popup four menu rows above the bottom bar.
 */
package unnamed;

final class RefreshLayoutAction
implements Action {
    RefreshLayoutAction(AccountSettingsScreen accountSettingsScreen) {
        this.screen = accountSettingsScreen;
    }

    public final void run() {
        this.screen.clearDialogItems();
        this.screen.addDialogItem(AccountSettingsScreen.moveUpCommand);
        this.screen.addDialogItem(AccountSettingsScreen.moveDownCommand);
        this.screen.addDialogItem(new Command2(Strings.getInstance().resetLabel, new OptionsMenuAction()));
        this.screen.openDialog(13, Ui.screenHeight - Screen.barHeight - 4 * this.screen.rowHeight);
    }

    private AccountSettingsScreen screen;
}
