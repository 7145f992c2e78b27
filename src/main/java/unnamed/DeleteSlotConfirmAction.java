package unnamed;

final class DeleteSlotConfirmAction implements Action {
  private DeleteSlotPrompt parentPrompt;

  DeleteSlotConfirmAction(DeleteSlotPrompt parentPrompt) {
    this.parentPrompt = parentPrompt;
  }

  public final void run() {
    Ui.setBusy(Strings.getInstance().busyMessage);
    Client.getInstance().removeContact(parentPrompt.gameScreen.model.getSelectedItem().getName(), (short) 0);
    Ui.closeDialog();
    parentPrompt.gameScreen.model.removeChildByName(parentPrompt.gameScreen.model.getSelectedItem().getName());
  }
}
