package unnamed;

final class ShareGameConfirmAction implements Action {
  private ShareGamePrompt parentPrompt;

  ShareGameConfirmAction(ShareGamePrompt parentPrompt) {
    this.parentPrompt = parentPrompt;
  }

  public final void run() {
    if (!Config.settings.enabled && Ui.inputField.getText() != null && Ui.inputField.getText().length() > 0) {
      Client.getInstance().shareGame(parentPrompt.gameScreen.panel.getCurrent().getKey(), Ui.inputField.getText(), parentPrompt.gameScreen.mode);
      UserRecord item = (UserRecord)parentPrompt.gameScreen.panel.getCurrent().getItem();
      if (item != null) {
        item.nickname = Ui.inputField.getText();
        item.refreshStatus();
        parentPrompt.gameScreen.model.refresh();
      }
      Ui.clearFields();
    } else if (Config.settings.enabled) {
      Client.getInstance().shareGame(parentPrompt.gameScreen.panel.getCurrent().getKey(), null, parentPrompt.gameScreen.mode);
      Ui.clearFields();
    }
  }
}
