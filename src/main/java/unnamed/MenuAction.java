/*
 * Rebuilds the owner's dialog with nine fixed entries and opens it in mode 13. The second argument
 * is the screen height minus the bar and a number of line spacings: two while loading or with no
 * title, three on the bookmark list, four otherwise. For example, with screen 320, bar 20 and
 * spacing 20, four spacings give 220.
 */
package unnamed;

final class MenuAction implements Action {
   private  MessageListScreen owner;
   MenuAction(MessageListScreen newdialog) {
      owner=newdialog;
   }

   public final void run() {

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

      if (!MessageListScreen.isLoading(owner)) {
         // A title of the literal text "null" is treated the same as no title.
         if (Settings.titleText == null || Settings.titleText.equals("null")) {
            owner.openDialog(13, Ui.screenHeight - Screen.barHeight - 2 * owner.lineSpacing);
         } else if (!Settings.titleText.equals("bookmark")) {
            owner.openDialog(13, Ui.screenHeight - Screen.barHeight - 4 * owner.lineSpacing);
         } else {
            owner.openDialog(13, Ui.screenHeight - Screen.barHeight - 3 * owner.lineSpacing);
         }
      } else {
         owner.openDialog(13, Ui.screenHeight - Screen.barHeight - 2 * owner.lineSpacing);
      }

   }
}
