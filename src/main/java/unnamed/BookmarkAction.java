/*
 * Clears all stored bookmarks, renavigates to the bookmark view and closes the menu.
 */
package unnamed;

final class BookmarkAction implements Action {
   BookmarkAction(ConfirmTask owner) {
   }

   public final void run() {
      Preferences.getInstance().clearBookmarks();
      Client.navigate("bookmark");
      Client.navigate(null);
      Ui.closeMenu();
   }
}
