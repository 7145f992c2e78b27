/*
 * Fills the owner's dialog with the share, post and URL commands, plus clear-bookmarks when any
 * bookmarks exist.
 */
package unnamed;

final class OptionsAction implements Action {

   private  MessageListScreen owner;
   OptionsAction(MessageListScreen owner) {
   this.owner=owner;
   }

   public final void run() {
      owner.clearDialogItems();
      owner.addDialogItem(MessageListScreen.getRssShareCommand(owner));
      owner.addDialogItem(MessageListScreen.getPostCommand(owner));
      owner.addDialogItem(MessageListScreen.getRssUrlCommand(owner));
      if (Preferences.getInstance().hasBookmarks()) {
         owner.addDialogItem(MessageListScreen.getClearBookmarksCommand(owner));
      }
      // The offset is always four line spacings, whether three or four items were added.
      owner.openDialog(13, Ui.screenHeight - Screen.barHeight - 4 * owner.lineSpacing);
   }
}
