/*
 * Shows a send/cancel dialog for inviting everyone; Send runs an InviteAllAction, which reaches
 * the model and mode through this prompt's gameScreen.
 */
package unnamed;

final class InvitePrompt implements Action {
  /**
   * Read by InviteAllAction to reach the model and mode.
   */
  final MainMenuScreen gameScreen;

  InvitePrompt(MainMenuScreen gameScreen) {
    this.gameScreen = gameScreen;
  }

  public final void run() {
    String[] items = new String[] {Strings.getInstance().sendLabel, Strings.getInstance().cancelLabel};
    Action[] actions = new Action[] {new InviteAllAction(this), Ui.cancelAction};
    Ui.showDialog(Strings.getInstance().inviteAllPrefix + " " + Strings.getInstance().inviteSuffix,
        items, actions, 4);
  }
}
