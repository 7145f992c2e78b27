package unnamed;

final class PostAction implements Action {
   private final String suffix;

   PostAction(MessageListScreen newdialog,String suffix) {
      this.suffix=suffix;
   }

   public final void run() {
      if (TextLayout.trimSpaces(Ui.inputField.getText()) == null ||
              TextLayout.trimSpaces(Ui.inputField.getText()).length() <= 0) {
         Ui.pendingUrl = "rss://" + Settings.titleText;
         Client.getSession().submit((short) 2,
                 (short) 0, Ui.pendingUrl, (short) 0, true);
         if (Config.logFlags.verbose) {
            Client.getSession().sendMessage(Ui.pendingUrl, null);
         }
      } else {
         Ui.pendingUrl = Ui.inputField.getText() + " " + suffix;

         Client.getSession().submit((short) 2,
                 (short) 0, Ui.pendingUrl, (short) 0, true);
         if (Config.logFlags.verbose) {
            Client.getSession().sendMessage(Ui.pendingUrl, null);
         }

      }
      Ui.closeMenu();
   }

}
