package unnamed;

final class SearchAction implements Action {

   SearchAction(MessageListScreen owner) {
   }

   public final void run() {
      final String searchNuke = Ui.inputField.getText();
      if (searchNuke == null || TextLayout.trimSpaces(searchNuke).length() <= 0) {
         return;
      }
      if (searchNuke.indexOf("|") >= 0) {
         Ui.showAlert(Strings.getInstance().pipeWarning, 5);
         return;
      }
      Preferences.getInstance().saveEntry(searchNuke, Settings.titleText);
      Client.getSession();
      Client.navigate("bookmark");
      Client.getSession();
      Client.navigate(null);
      Ui.closeMenu();
   }


}
