/*
 * Shows the search dialog; its search button runs a SearchSubmitAction built with this action, and
 * cancel uses Ui.cancelAction.
 */
package unnamed;

final class SearchPromptAction implements Action {
  public final void run() {

    String[] items = new String[] {Strings.getInstance().searchLabel, Strings.getInstance().cancelLabel};
    Action[] actions = new Action[] {new SearchSubmitAction(this), Ui.cancelAction};
    Ui.showDialog(Strings.getInstance().searchTitle, items, actions, 4);
  }
}
