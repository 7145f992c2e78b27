/*
 * Fills the screen's dialog with one command per configured primary item, each opening that item.
 */
package unnamed;

final class ListMenuAction implements Action {
	private GameScreen screen;

	ListMenuAction(GameScreen form) {
		screen = form;
	}

	public void run() {
		screen.clearDialogItems();
		for (int i = 0; i < Settings.primaryItems.length; i++) {
			Command2 menuItem = new Command2(Settings.primaryItems[i].getDisplayName(), new ListItemAction(this, i));
			screen.addDialogItem(menuItem);
		}
		// With six items or fewer the dialog is placed at buttonRow2Y; with more it is given -1.
		if (Settings.primaryItems.length <= 6) {
			screen.openDialog(13, screen.buttonRow2Y);
		} else {
			screen.openDialog(13, -1);
		}
	}
}
