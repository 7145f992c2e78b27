/*
 * Saves the input text with the current title as a stored entry, then renavigates to the bookmark
 * view and closes the menu.
 */
package unnamed;

final class SearchAction implements Action {

   SearchAction(MessageListScreen owner) {
   }

   public final void run() {
      final String name = Ui.inputField.getText();
      if (name == null || TextLayout.trimSpaces(name).length() <= 0) {
         return;
      }
      // Text containing a pipe is rejected with an alert and nothing is saved.
      if (name.indexOf("|") >= 0) {
         Ui.showAlert(Strings.getInstance().pipeWarning, 5);
         return;
      }
      Preferences.getInstance().saveEntry(name, Settings.titleText);
      Client.navigate("bookmark");
      Client.navigate(null);
      Ui.closeMenu();
   }


}
