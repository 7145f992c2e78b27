package unnamed;

/**
 * Only built when exactly one primary item exists, and opens that item.
 */
final class OpenFirstTargetAction implements Action {
  OpenFirstTargetAction(ChatPanel chatPanel) {
  }
  public final void run() {
    Ui.openItem(Settings.primaryItems[0], Ui.getCurrentScreen(), true);
  }
}
