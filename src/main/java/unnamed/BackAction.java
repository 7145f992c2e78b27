/*
 * Returns the user to the screen stored in Ui.backScreen.
 */
package unnamed;

final class BackAction implements Action {
  public final void run() {
    Ui.showScreen(Ui.backScreen);
  }
}
