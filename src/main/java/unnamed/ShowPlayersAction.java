/*
 * Shows the busy indicator, then asks the client to load Ui.backScreen.
 */
package unnamed;

final class ShowPlayersAction implements Action {
  public final void run() {
    Ui.setBusy(true);
    Client.getInstance().load(Ui.backScreen);
  }
}
