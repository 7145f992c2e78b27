package unnamed;

/**
 * The answer to a game invitation (Ui.startInvite): accepting sends the same game request back (the server then
 * starts the game: packet 109 sub-code 6, which builds the board), declining ends it (the inviter gets sub-code 4).
 */
final class InviteAnswerAction implements Action {
	private final String name;
	private final int version;
	private final boolean accept;

	InviteAnswerAction(String name, int version, boolean accept) {
		this.name = name;
		this.version = version;
		this.accept = accept;
	}

	public final void run() {
		Ui.dismissPopup();
		ChatView view = Ui.chats.findChat(this.name, (short) 0);
		if (this.accept) {
			if (view != null) {
				Ui.chats.openChat(view.contact, true); // the chat window may not exist yet
			}
			Client.getInstance().acceptTrade(this.name, (short) this.version);
		} else {
			Client.getInstance().endGame(this.name, this.version);
		}
	}
}
