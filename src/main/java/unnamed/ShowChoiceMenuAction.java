/*
 * Clears CameraScreen.confirmed and opens the send-photo prompt. Its OK option runs
 * ConfirmChoiceAction and its second option runs CancelChoiceAction.
 */
package unnamed;

final class ShowChoiceMenuAction implements Action {
    ShowChoiceMenuAction(CameraScreen camera) {
    }

    public final void run() {
        CameraScreen.confirmed = false;
        String[] labels = new String[]{Strings.getInstance().okLabel, Strings.getInstance().optionB};
        Action[] actions = new Action[]{new ConfirmChoiceAction(this), new CancelChoiceAction(this)};
        Ui.showChoice(Strings.getInstance().sendPhotoPrompt, labels, actions, 1);
    }
}
