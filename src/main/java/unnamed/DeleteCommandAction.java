package unnamed;

final class DeleteCommandAction implements Action {
  private MainMenuScreen gameScreen;

  DeleteCommandAction(MainMenuScreen gameScreen) {
    this.gameScreen = gameScreen;
  }

  public final void run() {
    // A new prompt is built on each run, on the screen given here.
    new DeleteSlotPrompt(gameScreen).run(); // the buddy list's "Delete": a contact, or an empty group
  }
}
