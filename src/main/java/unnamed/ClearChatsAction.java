package unnamed;

/**
 * Removes the chats of providers 0, 1 and 11, then clears the flag unconditionally.
 */
final class ClearChatsAction implements Action {
  private ChatPanel owner;

  ClearChatsAction(ChatPanel owner) {
    this.owner = owner;
  }
  public final void run() {
    owner.removeChatsOfType((short) 0);
    owner.removeChatsOfType((short) 1);
    owner.removeChatsOfType((short) 11);
    Ui.newMessageFlag = 0;
  }
}
