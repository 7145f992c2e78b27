/*
 * Builds a popup with one command per Settings.primaryItems entry, each opening its entry by
 * index. Up to six entries open at yRow2, which lines up with primaryItem's row in the bottom
 * menu. Longer lists pass -1.
 */
package unnamed;

final class PlayListTask implements Action {
	private MainMenuScreen owner;

	PlayListTask(final MainMenuScreen owner) {
		this.owner = owner;
	}

	public final void run() {
		final MainMenuScreen owner = this.owner;
		owner.clearDialogItems();
		for (int i = 0; i < Settings.primaryItems.length; ++i) {
			final Command2 playItem = new Command2(
					Settings.primaryItems[i].getTitle(), new PlayItemTask(this,
							i));
			owner.addDialogItem(playItem);
		}
		if (Settings.primaryItems.length <= 6) {
			owner.openDialog(13, owner.yRow2);
		} else {
			owner.openDialog(13, -1);
		}
	}
}
