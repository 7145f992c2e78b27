package unnamed;

final class OpenPrimaryItemAction implements Action {
  private final int index;

  OpenPrimaryItemAction(ShowItemListAction showItemListAction, int i) {
    this.index = i;
  }
  public final void run() {
    // Settings.primaryItems is read when this runs, so index must fit it then.
    Ui.openItem(Settings.primaryItems[index], Ui.getCurrentScreen(), true);
  }
}
