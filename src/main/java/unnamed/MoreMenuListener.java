package unnamed;

final class MoreMenuListener implements Action {
	private SettingsPanel owner;

	MoreMenuListener(SettingsPanel panel) {
		this.owner = panel;
	}

	@Override // unnamed.Action
	public final void run() {
		owner.clearDialogItems();
		owner.addDialogItem(Settings.getHistoryStore());
		owner.addDialogItem(Settings.getFaqStore());
		owner.openDialog(13, -1);
	}
}
