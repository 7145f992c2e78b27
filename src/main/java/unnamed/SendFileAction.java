/*
 * Runs only when the trimmed input is non-empty. It sends the uploaded CameraScreen.fileName to
 * the untrimmed input text, renames the file with that text, closes the dialog and shows the sent
 * notice.
 */
package unnamed;

final class SendFileAction implements Action {
    SendFileAction(ChooseSendMenuAction owner) {
    }

    public final void run() {
        if (TextLayout.trimSpaces(Ui.inputBox.getText()) != null && TextLayout.trimSpaces(Ui.inputBox.getText()).length() > 0) {
            Client.getInstance().sendFileTo(Ui.inputBox.getText(), CameraScreen.fileName);
            Ui.renameFile(Ui.inputBox.getText(), CameraScreen.fileName);
            Ui.dismissDialog();
            Ui.showMessage(Strings.getInstance().sentNotice);
        }

    }
}
