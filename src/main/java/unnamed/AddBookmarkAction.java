/*
 * Turns the bookmark list item focused on the owning share action's screen into a saved bookmark,
 * then rebuilds the bookmark view and drops that item from the shown list; any exception is
 * swallowed, so a failure part way leaves the steps before it done.
 */
package unnamed;

final class AddBookmarkAction implements Action {
   private  ShareAction owner;
   AddBookmarkAction(ShareAction owner) {
      this.owner = owner;
   }

   public final void run() {
      try {
         int index = MessageListScreen.getBookmarkIndex(owner.screen);
         if (index <= 0) {
            return;
         }
         if (MessageListScreen.getList(owner.screen).messages == null || MessageListScreen.getList(owner.screen).messages.size() <= 0) {
            return;
         }
         // Only items strictly between the first and last rows qualify, the same bounds the share
         // command uses: with 5 items only indices 1 to 3 pass.
         if (index >= MessageListScreen.getList(owner.screen).messages.size() - 1) {
            return;
         }
         final String url = ((ChatTextItem) MessageListScreen.getList(owner.screen).messages.get(index)).caption;
         if (url == null) {
            return;
         }
         Ui.closeMenu();
         Ui.hideDialog();

         Preferences.getInstance().addBookmark(url);
         Client.getSession();
         Client.navigate("bookmark");
         Client.getSession();
         Client.navigate(null);
         // The item is removed only after the bookmark is stored and the bookmark view is
         // renavigated.
         MessageListScreen.getList(owner.screen).messages.removeAt(index);
         Client.getSession().openUrl("bookmark");
      } catch (Exception ignored) {
      }
   }
}
