package unnamed;

final class YahooLogoutTask implements Action {
  YahooLogoutTask(MainMenuScreen gameScreen) {
  }

  public final void run() {
    // The busy message goes up before logout is requested, covering the wait.
    Ui.setBusy(Strings.getInstance().busyMessage);
    Client.instance().logout();
  }
}
