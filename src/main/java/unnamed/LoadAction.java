/*
 * Requires a selected entry in the main view's list and shows a notice otherwise. With a selection
 * it opens a type-10 dialog whose send button runs LoadConfirmAction.
 */
package unnamed;

final class LoadAction implements Action {
    LoadAction() {
    }

    @Override
    public final void run() {
        if (Ui.mainView.list.getSelection() == null) {
            Ui.showMessage(Strings.getInstance().noSelectionText);
            return;
        }

        Action[] actions = new Action[] {new LoadConfirmAction(this), Ui.cancelAction};
        Ui.showDialog(Strings.getInstance().chooseFriendTitle, new String[]{Strings.getInstance().sendLabel, Strings.getInstance().cancelLabel}, actions, 10);
    }
}
