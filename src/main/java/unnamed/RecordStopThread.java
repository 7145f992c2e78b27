/*
 * Background worker started by the Stop command that ends the current recording. It stops and
 * commits the RecordControl and copies the finished stream into the form's recordedData. It then
 * shows the size and elapsed time, swaps in the post-recording commands and closes the capture
 * player. If any step throws, the form instead shows the capture error with Back as its only
 * command.
 */
package unnamed;

import javax.microedition.media.Player;

final class RecordStopThread extends Thread
{
    private RecorderForm2 recorderForm;
    
    RecordStopThread(final RecorderForm2 recorderForm) {
        this.recorderForm = recorderForm;
    }
    
    public final void run() {
        try {
            // There is nothing to stop when capture never stored a RecordControl, for example when
            // CaptureStartThread failed before reaching that step.
            if (RecorderForm2.getRecordControl(this.recorderForm) == null) {
                return;
            }
            RecorderForm2.getRecordControl(this.recorderForm).stopRecord();
            // Commit must come after stopRecord and before toByteArray, because the recording is
            // complete in the stream only once it is committed.
            RecorderForm2.getRecordControl(this.recorderForm).commit();
            this.recorderForm.recordedData = RecorderForm2.getRecordStream(this.recorderForm).toByteArray();
            this.recorderForm.deleteAll();
            // Size is shown in whole kilobytes and duration is wall-clock time since setStartTime.
            // For example, 5000 bytes shows as 4KB, and a start at 1000 with a stop at 6500 gives
            // 5500 (ms).
            this.recorderForm.append(String.valueOf(new StringBuffer(String.valueOf(Strings.get().recordedLabel)).append(" ").append(this.recorderForm.recordedData.length / 1024).append("KB ").append(Strings.get().durationLabel).append(" ").append(String.valueOf(System.currentTimeMillis() - RecorderForm2.getStartTime(this.recorderForm))).append(" (ms)")));
            RecorderForm2.refreshCommands(this.recorderForm);
            this.recorderForm.addCommand(RecorderForm2.getPlayCommand(this.recorderForm));
            this.recorderForm.addCommand(RecorderForm2.getConfirmSaveCommand(this.recorderForm));
            if (this.recorderForm.saveEnabled) {
                this.recorderForm.addCommand(RecorderForm2.getSendCommand(this.recorderForm));
            }
            this.recorderForm.addCommand(RecorderForm2.getExportCommand(this.recorderForm));
            this.recorderForm.addCommand(RecorderForm2.getHelpCommand(this.recorderForm));
            this.recorderForm.addCommand(RecorderForm2.getRecordCommand(this.recorderForm));
            this.recorderForm.addCommand(RecorderForm2.getBackCommand(this.recorderForm));
            // The capture player is closed only after its data has been copied out, and the field
            // is cleared so that a later Play builds its own player from recordedData.
            RecorderForm2.getPlayer(this.recorderForm).close();
            RecorderForm2.setPlayer(this.recorderForm, (Player)null);
        }
        catch (Throwable t) {
            this.recorderForm.deleteAll();
            this.recorderForm.append(Strings.get().captureError);
            RecorderForm2.refreshCommands(this.recorderForm);
            this.recorderForm.addCommand(RecorderForm2.getBackCommand(this.recorderForm)); // its close() releases the player
        }
    }
}
