package unnamed;

// fire on an entry of the chats list (ChatPanel): that conversation opens
final class ChatSelectAction implements Action {
	private ChatPanel owner;

	ChatSelectAction(ChatPanel owner) {
		this.owner = owner;
	}

	public final void run() {
		this.owner.openChat(this.owner.panel.getModel().getCursorItem(), true);
	}
}
