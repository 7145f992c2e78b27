package unnamed;

final class ChallengeConfirmAction implements Action {
  private DeleteSlotPrompt parentPrompt;

  ChallengeConfirmAction(DeleteSlotPrompt parentPrompt) {
    this.parentPrompt = parentPrompt;
  }

  public final void run() {
    Ui.setBusy(Strings.getInstance().busyMessage);
    Client.getInstance().addContact(parentPrompt.gameScreen.model.getSelectedName(), parentPrompt.gameScreen.model.getSelectedItem().getId(), (short) 0);
    parentPrompt.gameScreen.model.addChildByName(parentPrompt.gameScreen.model.getSelectedName());
    Ui.closeDialog();
  }
}
