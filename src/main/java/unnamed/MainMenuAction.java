/*
 * Hides the menus and has the client join channel "tl"; the constructor's argument is ignored.
 */
package unnamed;

final class MainMenuAction implements Action {
	MainMenuAction(ConnectionInfo parent) {
	}
	public final void run(){
		Ui.hideMenus();
		Client.getInstance().joinChannel("tl", 0, true);
	}
}
