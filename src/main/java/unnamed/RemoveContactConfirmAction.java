package unnamed;

final class RemoveContactConfirmAction implements Action {
  private RemoveContactPrompt parentPrompt;

  RemoveContactConfirmAction(RemoveContactPrompt parentPrompt) {
    this.parentPrompt = parentPrompt;
  }

  public final void run() {
    if ((TextUtil.trimSpaces(Ui.inputField.getText()) == null || TextUtil.trimSpaces(Ui.inputField.getText()).length() <= 0)) {
      Ui.showAlert(Strings.getInstance().emptyLookupError, 5);
    } else {
      UserRecord item = (UserRecord)parentPrompt.gameScreen.model.getByName(Ui.inputField.getText().toLowerCase());
      if (item == null) {
        item = new UserRecord();
				item.setId(Ui.inputField.getText().toLowerCase());
        item.setName(item.getId());
				item.nickname = item.getId();
				item.alias = item.getId();
        item.setStatus(-11);
				item.setProvider(parentPrompt.gameScreen.mode);
      }
      BuddyListScreen.showScreen(item, true);
      Ui.clearFields();
    }
  }
}
