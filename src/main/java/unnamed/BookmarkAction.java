package unnamed;

final class BookmarkAction implements Action {
   BookmarkAction(ConfirmTask owner) {
   }

   public final void run() {
      Preferences.getInstance().flush();
      Client.getSession();
      Client.navigate("bookmark");
      Client.getSession();
      Client.navigate(null);
      Ui.closeMenu();
   }
}
