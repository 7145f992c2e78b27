package unnamed;

/**
 * Menu entry that shows the buddy list screen.
 */
final class OpenOlaListAction implements Action {
  OpenOlaListAction(ChatPanel chatPanel) {
  }
  public final void run() {
    Ui.navigator.show("olaList");
  }
}
