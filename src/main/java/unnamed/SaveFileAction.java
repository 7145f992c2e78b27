/*
 * Confirm action of the save dialog when a file was already saved. If the shared input is not
 * blank, it sends RecorderForm2.fileName to the typed name, calls Ui.saveAs, clears the input and
 * shows a toast. Blank input does nothing.
 */
package unnamed;

final class SaveFileAction implements Action
{
    SaveFileAction(final RecorderForm2 recorderForm2) {
    }
    
    public final void run() {
        if (TextLayout.trimSpaces(Ui.inputField.getText()) != null && TextLayout.trimSpaces(Ui.inputField.getText()).length() > 0) {
            Client.getInstance().sendFileTo(Ui.inputField.getText(), RecorderForm2.fileName);
            Ui.saveAs(Ui.inputField.getText(), RecorderForm2.fileName);
            Ui.clearInput();
            Ui.showToast(Strings.get().fileSentMessage);
        }
    }
}
