package unnamed;

final class SaveItemAction implements Action {
  private MainMenuScreen gameScreen;

  SaveItemAction(MainMenuScreen gameScreen) {
    this.gameScreen = gameScreen;
  }

  public final void run() {
    new DeleteSlotPrompt(gameScreen).run(); // the buddy list's "Delete": a contact, or an empty group
  }
}
