/*
 * Shows the help screen through Ui; the constructor argument is not kept.
 */
package unnamed;

final class ShowHelpAction implements Action {
  ShowHelpAction(MainMenuScreen gameScreen) {
  }

  public final void run() {
    Ui.showHelp();
  }
}
