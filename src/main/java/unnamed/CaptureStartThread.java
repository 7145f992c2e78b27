/*
 * Background worker that starts a live recording into the given RecorderForm2. It creates a
 * capture player, realizes it, shows its video item on the form, points a RecordControl at a new
 * in-memory stream and starts recording. It then starts the player and stamps the start time that
 * RecordStopThread later reads. Afterwards Stop is the only command on the form. If any step
 * throws, the form is cleared, the Record command is removed and the capture error text is shown
 * instead.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

import javax.microedition.lcdui.Item;
import javax.microedition.media.Manager;
import javax.microedition.media.control.RecordControl;
import javax.microedition.media.control.VideoControl;

final class CaptureStartThread extends Thread
{
    private RecorderForm2 recorderForm;
    
    CaptureStartThread(final RecorderForm2 recorderForm) {
        this.recorderForm = recorderForm;
    }
    
    public final void run() {
        try {
            // Removes the hint or earlier results, so the video item is the form's only content.
            this.recorderForm.deleteAll();
            // Fall back to simpler capture locators when the encoded one is not supported
            try {
                RecorderForm2.setPlayer(this.recorderForm, Manager.createPlayer(new StringBuffer("capture://audio_video?encoding=").append(Codec.getMimeType((short)10)).toString()));
            }
            catch (Throwable t) {
                try {
                    // The exception reaches the outer catch only if this video-only locator also
                    // fails.
                    RecorderForm2.setPlayer(this.recorderForm, Manager.createPlayer("capture://audio_video"));
                }
                catch (Throwable t2) {
                    RecorderForm2.setPlayer(this.recorderForm, Manager.createPlayer("capture://video"));
                }
            }
            // The player is realized before getControl is called, because a JSR-135 player in the
            // unrealized state gives out no controls.
            RecorderForm2.getPlayer(this.recorderForm).realize();
            final Item initDisplayMode = (Item)((VideoControl)RecorderForm2.getPlayer(this.recorderForm).getControl("VideoControl")).initDisplayMode(0, null);
            initDisplayMode.setLayout(2051);
            this.recorderForm.append(initDisplayMode);
            RecorderForm2.setRecordControl(this.recorderForm, (RecordControl)RecorderForm2.getPlayer(this.recorderForm).getControl("RecordControl"));
            // A new stream for each recording, so bytes from an earlier take are never mixed in.
            RecorderForm2.setRecordStream(this.recorderForm, new ByteArrayOutputStream());
            // The destination stream is set before startRecord, which needs a place to write to.
            RecorderForm2.getRecordControl(this.recorderForm).setRecordStream(RecorderForm2.getRecordStream(this.recorderForm));
            // Caps the recorded data at 104857600 bytes, which is 100 × 1024 × 1024.
            RecorderForm2.getRecordControl(this.recorderForm).setRecordSizeLimit(104857600);
            RecorderForm2.getRecordControl(this.recorderForm).startRecord();
            RecorderForm2.getPlayer(this.recorderForm).prefetch();
            // The start time is taken just before start(), so the duration RecordStopThread shows
            // is measured from this moment.
            RecorderForm2.setStartTime(this.recorderForm, System.currentTimeMillis());
            RecorderForm2.getPlayer(this.recorderForm).start();
            // Removes every command, so Stop is the only one left while recording.
            RecorderForm2.refreshCommands(this.recorderForm);
            this.recorderForm.addCommand(RecorderForm2.getStopCommand(this.recorderForm));
        }
        catch (Throwable t3) {
            this.recorderForm.removeCommand(RecorderForm2.getRecordCommand(this.recorderForm));
            this.recorderForm.deleteAll();
            this.recorderForm.append(Strings.get().captureError);
        }
    }
}
