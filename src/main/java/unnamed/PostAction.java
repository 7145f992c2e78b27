/*
 * Posts a status line built from the shared input field, publishing it too when verbose logging is
 * on.
 */
package unnamed;

final class PostAction implements Action {
   /**
    * Appended after a space to non-empty input.
    */
   private final String suffix;

   PostAction(MessageListScreen screen,String suffix) {
      this.suffix=suffix;
   }

   public final void run() {
      if (TextLayout.trimSpaces(Ui.inputField.getText()) == null ||
              TextLayout.trimSpaces(Ui.inputField.getText()).length() <= 0) {
         Ui.pendingUrl = "rss://" + Settings.titleText;
         Client.getSession().setStatus((short) 2,
                 (short) 0, Ui.pendingUrl, (short) 0, true);
         if (Settings.logFlags.verbose) {
            Client.getSession().publish(Ui.pendingUrl, null);
         }
      } else {
         Ui.pendingUrl = Ui.inputField.getText() + " " + suffix;

         Client.getSession().setStatus((short) 2,
                 (short) 0, Ui.pendingUrl, (short) 0, true);
         if (Settings.logFlags.verbose) {
            Client.getSession().publish(Ui.pendingUrl, null);
         }

      }
      Ui.closeMenu();
   }

}
