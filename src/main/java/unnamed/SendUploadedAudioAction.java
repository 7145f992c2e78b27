/*
 * Confirm action of the save dialog when the clip is already saved. With a non-blank name, it
 * sends RecorderForm.filePath under that name, adds it as a record, goes back and shows the saved
 * alert.
 */
package unnamed;

final class SendUploadedAudioAction implements Action {
    SendUploadedAudioAction(final RecorderForm form) {
        super();
    }

    public final void run() {
        if (TextLayout.trimSpaces(Ui.inputField.getText()) == null
                || TextLayout.trimSpaces(Ui.inputField
                .getText()).length() <= 0) {
            return;
        }
        Client.getInstance().sendFileTo(Ui.inputField.getText(),
                RecorderForm.filePath);
        Ui.addRecord(Ui.inputField.getText(),
                RecorderForm.filePath);
        Ui.goBack();
        Ui.showAlert(Strings.getInstance().savedText);
    }
}
