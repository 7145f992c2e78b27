/*
 * Confirm action of the save dialog for a clip with no saved file. It requires a non-blank name,
 * stores it in RecorderForm.pendingName, sets fromSave and uploads the clip with progress shown.
 */
package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

final class SaveAndUploadAction implements Action {
    private RecorderForm owner;

    SaveAndUploadAction(final RecorderForm owner) {
        super();
        this.owner = owner;
    }

    public final void run() {
        // A name that trims to null or empty ends the action without uploading.
        if (TextLayout.trimSpaces(Ui.inputField.getText()) == null ||
                TextLayout.trimSpaces(Ui.inputField.getText()).length() <= 0) {
            return;
        }
        RecorderForm.pendingName = Ui.inputField.getText();
        Ui.goBack();
        RecorderForm.fromSave = true;
        OlaMEMIDlet.display.setCurrent(Ui.getScreen());
        Ui.setBusy(true);
        Ui.showProgress();
        Client.getInstance()
                .upload(this.owner.audioData, (short) 3, false);
    }
}
