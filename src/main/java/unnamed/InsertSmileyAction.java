/*
 * Inserts the picker's selected smiley code at the input, moves the cursor past it (two places for
 * a two-character code) and closes the picker.
 */
package unnamed;

final class InsertSmileyAction implements Action {
	private GameScreen screen;

	InsertSmileyAction(GameScreen form) {
		this.screen = form;
	}

	public void run() {
		screen.mainPanel.insertText(Emoticons.smileyCodes[screen.chatPanel.selectedIndex]);
		screen.mainPanel.cursor += Emoticons.smileyCodes[screen.chatPanel.selectedIndex].length();
		screen.closeChatInput();
	}
}
