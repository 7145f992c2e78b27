package unnamed;

final class ChallengeConfirmAction implements Action {
  private DeleteSlotPrompt parentPrompt;

  ChallengeConfirmAction(DeleteSlotPrompt parentPrompt) {
    this.parentPrompt = parentPrompt;
  }

  public final void run() {
      // remove the contact under the cursor from its group
      Ui.setBusy(Strings.getInstance().busyMessage);
      String name = parentPrompt.gameScreen.model.getCursorName();
      ContactGroup group = parentPrompt.gameScreen.model.findSelectedFolder();
      Client.getInstance().removeContact(name);
      group.removeChildByName(name);
      // Marks the model changed after the local removal.
      parentPrompt.gameScreen.model.markDirty();
      Ui.closeDialog();
  }
}
