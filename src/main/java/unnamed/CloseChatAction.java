package unnamed;

final class CloseChatAction implements Action {
  private ChatPanel owner;

  CloseChatAction(ChatPanel owner) {
    this.owner = owner;
  }
  public final void run() {
    owner.removeChat((UserRecord) owner.panel.getList().getSelected());
    ChatPanel.clearFlagOf(owner);
  }
}
