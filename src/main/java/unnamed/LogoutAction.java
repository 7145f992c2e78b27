package unnamed;

final class LogoutAction implements Action {
  LogoutAction(MainMenuScreen gameScreen) {
  }

  public final void run() {
    Ui.setBusy(Strings.getInstance().busyMessage);
    Client.getInstance().logout();
  }
}
