package unnamed;

/** Commands shared by several screens. */
final class Labels {
	/** First entry of the picture viewer's "send" sub-menu (RefreshAction5, only when online): share the picture into the chat. */
	public static Command2 mainCommand = new Command2(Strings.getInstance().openChatLabel, new Action() {
		public final void run() {
			Ui.closeDialog();
			if (CameraScreen.fileName != null) {
				Ui.shareFile(CameraScreen.fileName);
			}
		}
	});

	private Labels() {
	}
}
