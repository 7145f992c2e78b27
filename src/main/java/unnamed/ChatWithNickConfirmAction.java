package unnamed;

final class ChatWithNickConfirmAction implements Action {
  private ChatWithNickPrompt parentPrompt;

  ChatWithNickConfirmAction(ChatWithNickPrompt parentPrompt) {
    this.parentPrompt = parentPrompt;
  }

  public final void run() {
    if ((TextLayout.trimSpaces(Ui.inputField.getText()) == null || TextLayout.trimSpaces(Ui.inputField.getText()).length() <= 0)) {
      Ui.showAlert(Strings.getInstance().emptyLookupError, 5);
    } else {
      // Looks for a visible entry with that id; when none exists, a placeholder record is built
      // from the typed id.
      UserRecord item = (UserRecord)parentPrompt.gameScreen.model.findVisibleItem(Ui.inputField.getText().toLowerCase());
      if (item == null) {
        item = new UserRecord();
				item.setId(Ui.inputField.getText().toLowerCase());
        item.setName(item.getId());
				item.nickname = item.getId();
				item.alias = item.getId();
        // The placeholder gets status -11 and the screen's mode2 as its provider.
        item.setStatus(-11);
				item.setProvider(parentPrompt.gameScreen.mode2);
      }
      Ui.chats.openChat(item, true);
      Ui.clearFields();
    }
  }
}
