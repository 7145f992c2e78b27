/*
 * Closes the menu, then asks the client to open the "faq" page.
 */
package unnamed;

final class OpenFaqAction implements Action {
	public final void run() {
		Ui.closeMenu();
		Client.getInstance().openPage("faq");
	}
}
