/*
 * Asks for confirmation before adding the focused bookmark row on the held screen.
 */
package unnamed;

final class ShareAction implements Action {
   final  MessageListScreen screen;

   ShareAction(MessageListScreen screen) {
      this.screen = screen;
   }

   public final void run() {
      final String[] labels = new String[]{Strings.getInstance().confirmLabel,
                 Strings.getInstance().cancelLabel};
      // Confirm runs AddBookmarkAction, which reads the screen through this object; cancel uses
      // the shared cancel action.
      final Action[] actions = new Action[]{new AddBookmarkAction(this), Ui.cancelAction};
      Ui.showDialog(Strings.getInstance().shareTitle, labels, actions, 1);
   }
}
