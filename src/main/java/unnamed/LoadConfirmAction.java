/*
 * Closes the dialog, shows a waiting notice, then sends CameraScreen.fileName to the record at
 * recordList's cursor, with Settings.offlineMode as the last flag.
 */
package unnamed;

final class LoadConfirmAction implements Action {
    LoadConfirmAction(LoadAction parent) {
    }

    @Override
    public final void run() {
        Ui.closeDialog();
        Ui.showWaiting(Strings.getInstance().loadingText);
        // The item at the cursor must be a UserRecord, or the cast throws.
        UserRecord record = (UserRecord) Ui.recordList.items[Ui.recordList.getCursor()];
        if (!Settings.offlineMode) {
            Ui.sendRecord(record, CameraScreen.fileName, false);
        } else {
            Ui.sendRecord(record, CameraScreen.fileName, true);
        }
    }
}
