package unnamed;

// "yes" to the not-delivered prompt (GameScreen.retrySend): the text sent last goes out again
final class ResendAction implements Action {
	private GameScreen owner;

	ResendAction(GameScreen owner) {
		this.owner = owner;
	}

	public final void run() {
		// Puts lastSent back into the panel so it goes out as typed text; an empty lastSent sends
		// nothing.
		this.owner.mainPanel.setText(this.owner.lastSent);
		new SendChatTextAction(this.owner).run();
	}
}
