package unnamed;

/**
 * Closes the chat under the cursor, then recomputes the new-message flag.
 */
final class CloseChatAction implements Action {
  private ChatPanel owner;

  CloseChatAction(ChatPanel owner) {
    this.owner = owner;
  }
  public final void run() {
    owner.removeChat((UserRecord) owner.panel.getModel().getCursorItem());
    ChatPanel.clearFlagOf(owner);
  }
}
