/*
 * Shares Settings.sharedGameKey through the client for the screen's mode2. With
 * Settings.settings.enabled off, it needs text, sends that text and sets it as the cursor record's
 * nickname. With the setting on, it sends null.
 */
package unnamed;

final class ShareGameConfirmAction implements Action {
  private StopItemAction parentPrompt;

  ShareGameConfirmAction(StopItemAction parentPrompt) {
    this.parentPrompt = parentPrompt;
  }

  public final void run() {
    if (!Settings.settings.enabled && Ui.inputField.getText() != null && Ui.inputField.getText().length() > 0) {
      Client.getInstance().shareGame(Settings.sharedGameKey, Ui.inputField.getText(), parentPrompt.gameScreen.mode2);
      // A null cursor item is skipped, so only the share request is made.
      UserRecord item = (UserRecord)parentPrompt.gameScreen.model.getCursorItem();
      if (item != null) {
        item.nickname = Ui.inputField.getText();
        item.refreshStatus();
        parentPrompt.gameScreen.model.markDirty();
      }
      Ui.clearFields();
    } else if (Settings.settings.enabled) {
      Client.getInstance().shareGame(Settings.sharedGameKey, null, parentPrompt.gameScreen.mode2);
      Ui.clearFields();
    }
  }
}
