package unnamed;

final class ChatSendAction implements Action {
	private GameScreen screen;

	ChatSendAction(GameScreen form) {
		this.screen = form;
	}

	public void run() {
		screen.mainPanel.insertText(Emoticons.smileyCodes[screen.chatPanel.selectedIndex]);
		screen.mainPanel.cursor += Emoticons.smileyCodes[screen.chatPanel.selectedIndex].length();
		screen.closeChatInput();
	}
}
