package unnamed;

final class YahooAltTask implements Action {
  YahooAltTask(MainMenuScreen gameScreen) {
  }

  public final void run() {
    Ui.setBusy(Strings.getInstance().busyMessage);
    Client.instance().logout();
  }
}
