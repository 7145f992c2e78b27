package unnamed;

final class ChangePasswordAction implements Action {
  /**
   * The screen argument is not kept.
   */
  ChangePasswordAction(MainMenuScreen gameScreen) {
  }

  public final void run() {
      String[] items = new String[] {Strings.getInstance().okLabel, Strings.getInstance().cancelLabel};
      Action[] actions = new Action[] {new ChangePasswordConfirmAction(this), Ui.cancelAction};
      // The fields are cleared before the dialog opens.
      Ui.clearFields();
      Ui.showDialog(Strings.getInstance().changePasswordTitle,
          items, actions, 8);
  }
}
