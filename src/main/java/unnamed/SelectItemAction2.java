package unnamed;

final class SelectItemAction2 implements Action {
  private final int index;

  SelectItemAction2(ShowItemListAction showItemListAction, int i) {
    this.index = i;
  }
  public final void run() {
    Ui.openItem(Config.primaryItems[index], Ui.getCurrentScreen(), true);
  }
}
