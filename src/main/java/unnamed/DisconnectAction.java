/*
 * Hides the menus and disconnects the client; the constructor's argument is ignored.
 */
package unnamed;

final class DisconnectAction implements Action {
	DisconnectAction(ConnectionInfo parent) {
	}
	public final void run(){
		Ui.hideMenus();
		Client.getInstance().disconnect();
	}
}
