/*
 * Confirm action of the save dialog when no file has been saved yet. If the shared input is not
 * blank, it stores the text as RecorderForm2.savedFileName, clears the input and sets
 * uploadPending. It then returns to the main displayable with the busy indicator and uploads the
 * form's recordedData.
 */
package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

final class SendRecordingAction implements Action
{
    private RecorderForm2 recorderForm;
    
    SendRecordingAction(final RecorderForm2 recorderForm) {
        this.recorderForm = recorderForm;
    }
    
    public final void run() {
        if (TextLayout.trimSpaces(Ui.inputField.getText()) != null && TextLayout.trimSpaces(Ui.inputField.getText()).length() > 0) {
            RecorderForm2.savedFileName = Ui.inputField.getText();
            Ui.clearInput();
            RecorderForm2.uploadPending = true;
            OlaMEMIDlet.display.setCurrent(Ui.getDisplayable());
            Ui.setBusy(true);
            Ui.showBusy();
            Client.getInstance().upload(this.recorderForm.recordedData, (short) 2, false);
        }
    }
}
