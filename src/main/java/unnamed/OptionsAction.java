package unnamed;

final class OptionsAction implements Action {

   private  MessageListScreen owner;
   OptionsAction(MessageListScreen owner) {
   this.owner=owner;
   }

   public final void run() {
      owner.clearDialogItems();
      owner.addDialogItem(MessageListScreen.getNextButton(owner));
      owner.addDialogItem(MessageListScreen.getUpCommand(owner));
      owner.addDialogItem(MessageListScreen.getPrevCommand(owner));
      if (Preferences.getInstance().hasBookmarks()) {
         owner.addDialogItem(MessageListScreen.getBookmarkCommand(owner));
      }
      owner.openDialog(13, Ui.screenHeight - Screen.barHeight - 4 * owner.lineSpacing);
   }
}
