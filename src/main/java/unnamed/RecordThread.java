/*
 * Background thread that starts audio capture for a RecorderForm. It fills the form's player,
 * recordControl, output and startTime fields, which StopRecordThread reads later. On success the
 * form shows only the record command. On any failure it shows the failure text and drops the start
 * command.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.control.RecordControl;

final class RecordThread extends Thread {
    private RecorderForm owner;

    RecordThread(final RecorderForm owner) {
        super();
        this.owner = owner;
    }

    public final void run() {
        try {
            this.owner.deleteAll();
            this.owner.append(Strings.getInstance().recordingText);
            try {
                // AMR encoding is requested first; if the device rejects it, plain capture with
                // the default encoding is used.
                this.owner.player = Manager
                        .createPlayer(new StringBuffer(
                                "capture://audio?encoding=")
                                .append("amr")
                                .toString());
            } catch (Throwable obj) {
                this.owner.player = Manager
                        .createPlayer("capture://audio");
            }
            this.owner.player.realize();
            this.owner.recordControl = (RecordControl) this.owner.player
                    .getControl("RecordControl");
            // The record stream must be set before startRecord; captured bytes collect in memory
            // until StopRecordThread commits them.
            this.owner.output = new ByteArrayOutputStream();
            this.owner.recordControl.setRecordStream(this.owner.output);
            this.owner.player.prefetch();
            // startTime is taken here so that the later summary can report the elapsed
            // milliseconds.
            this.owner.startTime = System.currentTimeMillis();
            this.owner.recordControl.startRecord();
            this.owner.player.start();
            // While capture runs, the only command left is record, which starts StopRecordThread.
            this.owner.removeAllCommands();
            this.owner.addCommand(this.owner.recordCmd);
        } catch (Throwable obj2) {
            this.owner.deleteAll();
            this.owner.removeCommand(this.owner.startRecordCmd);
            this.owner.append(Strings.getInstance().recordFailedText);
        }
    }
}
