package unnamed;

final class ExitTask implements Action {
	private MainMenuScreen owner;

	ExitTask(final MainMenuScreen owner) {
		this.owner = owner;
	}

	public final void run() {
		owner.clearDialogItems();
		owner.addDialogItem(Settings.getCommandStore());
		owner.addDialogItem(Settings.getHistoryStore());
		owner.openDialog(13, -1);
	}
}
