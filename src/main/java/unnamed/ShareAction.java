package unnamed;

final class ShareAction implements Action {
   final  MessageListScreen screen;

   ShareAction(MessageListScreen screen) {
      this.screen = screen;
   }

   public final void run() {
      final String[] labels = new String[]{Strings.getInstance().confirmLabel,
                 Strings.getInstance().cancelLabel};
      final Action[] arrKey1 = new Action[]{new AddBookmarkAction(this), Ui.cancelAction};
      Ui.showDialog(Strings.getInstance().shareTitle, labels, arrKey1, 1);
   }
}
