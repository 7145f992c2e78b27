/*
 * Publishes the input text with a fixed suffix, echoes it, closes the menu and shows the sent
 * label.
 */
package unnamed;

final class SendTextAction implements Action {
   private final String text;
   SendTextAction(final MessageListScreen screen, String text) {
   this.text=text;
   }

   public final void run() {
      if (Ui.inputField.getText() == null || TextLayout.trimSpaces(Ui.inputField.getText()).length() <= 0) {
         return;
      }
      // The suffix is joined with no separator: input "hi" and text "!" give "hi!".
      final String msg = Ui.inputField.getText() + text;
      Client.getSession().publish(msg, null);
      Ui.showMessage(msg, null);
      Ui.closeMenu();
      Ui.showMessage(Strings.getInstance().sentLabel);
   }

}
