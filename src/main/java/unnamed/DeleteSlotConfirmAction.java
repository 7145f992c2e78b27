/*
 * Confirm step for deleting an empty group: it sends the group's name to the client's
 * removeContact, closes the dialog, and then drops the group from the local model.
 */
package unnamed;

final class DeleteSlotConfirmAction implements Action {
  private DeleteSlotPrompt parentPrompt;

  DeleteSlotConfirmAction(DeleteSlotPrompt parentPrompt) {
    this.parentPrompt = parentPrompt;
  }

  public final void run() {
      // delete the (empty) selected group
      Ui.setBusy(Strings.getInstance().busyMessage);
      String group = parentPrompt.gameScreen.model.findSelectedFolder().getName();
      Client.getInstance().removeContact(group);
      Ui.closeDialog();
      parentPrompt.gameScreen.model.removeItem(group);
  }
}
