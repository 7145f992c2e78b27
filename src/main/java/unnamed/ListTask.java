/*
 * Builds a popup with one command per Settings.secondaryItems entry, each opening its entry by
 * index. Up to six entries open at yRow3, which lines up with singleListItem's row in the bottom
 * menu. Longer lists pass -1.
 */
package unnamed;

final class ListTask implements Action {
	private MainMenuScreen owner;

	ListTask(final MainMenuScreen owner) {
		this.owner = owner;
	}

	public final void run() {
		final MainMenuScreen owner = this.owner;
		owner.clearDialogItems();
		for (int i = 0; i < Settings.secondaryItems.length; ++i) {
			final Command2 listItem = new Command2(
					Settings.secondaryItems[i].getTitle(), new ListItemTask(
							this, i));
			owner.addDialogItem(listItem);
		}
		if (Settings.secondaryItems.length <= 6) {
			owner.openDialog(13, owner.yRow3);
		} else {
			owner.openDialog(13, -1);
		}
	}
}
