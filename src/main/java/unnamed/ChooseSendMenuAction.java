/*
 * Opens a two-option send dialog with the input box limited to 140 characters. When
 * CameraScreen.uploadDone is true, the first option sends the uploaded file through
 * SendFileAction; otherwise it uploads the picture for the typed recipient through
 * SendImageAction. The second option is the shared cancel action.
 */
package unnamed;

final class ChooseSendMenuAction implements Action {
    ChooseSendMenuAction(CameraScreen camera) {
    }

    public final void run() {
        if (CameraScreen.uploadDone) {
            String[] labels = new String[]{Strings.getInstance().optionOne, Strings.getInstance().optionC};
            Action[] actions = new Action[]{new SendFileAction(this), Ui.cancelAction};
            Ui.showChoice(Strings.getInstance().sendMenuTitle, labels, actions, 4);
            Ui.inputBox.setLimit(140);
        } else {
            String[] labels = new String[]{Strings.getInstance().optionOne, Strings.getInstance().optionC};
            Action[] actions = new Action[]{new SendImageAction(this), Ui.cancelAction};
            Ui.showChoice(Strings.getInstance().sendMenuTitle, labels, actions, 4);
            Ui.inputBox.setLimit(140);
        }

    }
}
