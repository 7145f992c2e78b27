/*
 * Runs Ui.friendAction on the name currently selected in Ui.
 */
package unnamed;

final class ActionFriendsDefault implements Action {
	public final void run() {
		Ui.friendAction(Ui.selectedName);
	}
}
