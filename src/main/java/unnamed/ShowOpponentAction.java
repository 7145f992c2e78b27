/*
 * Opens a send/cancel invite dialog titled with the selected folder's id; Send runs an
 * InvitePlayersAction bound to that folder.
 */
package unnamed;

final class ShowOpponentAction implements Action {
  final MainMenuScreen gameScreen;

  ShowOpponentAction(MainMenuScreen gameScreen) {
    this.gameScreen = gameScreen;
  }

  public final void run() {
    String[] items = new String[] {Strings.getInstance().sendLabel, Strings.getInstance().cancelLabel};
    // The folder is captured now and handed to the send action rather than looked up again when
    // Send is pressed.
    final ContactGroup selectedObject = gameScreen.model.findSelectedFolder();
    Action[] actions = new Action[] {new InvitePlayersAction(this, selectedObject), Ui.cancelAction};
    Ui.showDialog(Strings.getInstance().inviteGroupPrefix + " " + selectedObject.getId() + " " + Strings.getInstance().inviteSuffix,
        items, actions, 4);
  }
}
