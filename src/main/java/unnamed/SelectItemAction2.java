package unnamed;

final class SelectItemAction2 implements Action {
  private final int index;

  SelectItemAction2(ShowItemListAction showItemListAction, int i) {
    this.index = i;
  }
  public final void run() {
    Ui.openItem(Settings.primaryItems[index], Ui.getCurrentScreen(), true);
  }
}
