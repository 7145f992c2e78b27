/*
 * Hides any open dialog, then asks the client to exit the application.
 */
package unnamed;

final class ExitAction implements Action {
  public final void run() {
    Ui.hideDialog();
    Client.getInstance().exitApp();
  }
}
