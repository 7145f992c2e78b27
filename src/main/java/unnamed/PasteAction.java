package unnamed;

/**
 * Chat history menu: pastes the clipboard at the end of the chat screen's input.
 */
final class PasteAction implements Action {
	private GameScreen owner;

	PasteAction(GameScreen owner) {
		this.owner = owner;
	}

	public final void run() {
		Ui.hideMenus();
		if (Ui.clipboard != null && Ui.clipboard.length() > 0) {
			String text = this.owner.mainPanel.getText();
			this.owner.mainPanel.setText((text == null ? "" : text) + Codec.sanitize(Ui.clipboard));
			this.owner.focusInput();
		}
	}
}
