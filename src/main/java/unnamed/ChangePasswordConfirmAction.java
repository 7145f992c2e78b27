package unnamed;

final class ChangePasswordConfirmAction implements Action {
  /**
   * The argument is not kept.
   */
  ChangePasswordConfirmAction(ChangePasswordAction gameScreen) {
  }

  public final void run() {
    // Each field is tested for null and for zero length.
    if (Ui.inputField.getText() == null || Ui.inputField.getText().length() <= 0) {
      Ui.showAlert(Strings.getInstance().missingFieldError, 5);
    } else if (Ui.passwordField.getText() == null || Ui.passwordField.getText().length() <= 0) {
      Ui.showAlert(Strings.getInstance().missingFieldError, 5);
    } else if (Ui.confirmField.getText() == null || Ui.confirmField.getText().length() <= 0) {
      Ui.showAlert(Strings.getInstance().missingFieldError, 5);
    } else if (!Ui.passwordField.getText().equals(Ui.confirmField.getText())) {
      Ui.showAlert(Strings.getInstance().passwordMismatchError, 5);
    } else if (Ui.passwordField.getText().length() < 6) {
      Ui.showAlert(Strings.getInstance().passwordTooShortError, 5);
    } else if (!Ui.inputField.getText().equals(Ui.passwordField.getText())) {
      Ui.setBusy(Strings.getInstance().busyMessage);
      // The flag is set in Ui before the request goes out.
      Ui.passwordChanged = true;
      Client.getInstance().changePassword(Ui.inputField.getText(), Ui.passwordField.getText());
    } else { Ui.closeDialog(); }
  }
}
