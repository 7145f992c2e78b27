package unnamed;

final class RefreshAction3 implements Action {

    private MainMenuScreen2 owner;

    RefreshAction3(MainMenuScreen2 owner) {
        this.owner = owner;
    }

    public final void run() {
      if (owner.model.getCursorItem() != null && owner.model.getCursorItem().getKind() == 2) {
        Ui.selfContact = owner.model.getCursorItem();
      }
      owner.showMoveDialog();
    }
}
