/*
 * Form that records, plays back, saves, uploads and sends a voice clip, and dispatches every
 * command in commandAction by comparing labels with the localized strings. Recording runs on
 * RecordThread and StopRecordThread, which fill player, recordControl, output, audioData and
 * startTime. Playback reuses the same player field, and RecorderPlaybackEndListener restores the
 * menu when it ends. The static flags carry recorder state to the save and upload actions, and
 * close() frees the player and buffers on the way back.
 */
package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.RecordControl;
import javax.microedition.media.control.VolumeControl;

public final class RecorderForm extends Form
        implements CommandListener, Ui.Recorder {
    /**
     * The current capture or playback player; null before first use and after stop or close().
     */
    Player player;
    /**
     * Cleared each time a new recording starts.
     */
    public static boolean recording = false;
    /**
     * True when the clip already has a saved file at filePath; it switches the cloud and save
     * commands to their path-based flows.
     */
    public static boolean hasSavedFile = false;
    /**
     * Name typed in the save dialog, stored by SaveAndUploadAction before it uploads.
     */
    public static String pendingName = null;
    /**
     * Set when the cloud command uploads a clip that has no saved file; cleared when a new
     * recording starts.
     */
    public static boolean sending = false;
    /**
     * Set by SaveAndUploadAction before its upload; cleared when a new recording starts.
     */
    public static boolean fromSave = false;
    RecordControl recordControl;
    /**
     * Path of the saved file used by the cloud command and the save dialog when hasSavedFile is
     * true.
     */
    public static String filePath;
    VolumeControl volumeControl;
    /**
     * In-memory sink the RecordControl writes to; its bytes become audioData when recording stops.
     */
    ByteArrayOutputStream output;
    /**
     * The finished clip; null until StopRecordThread copies it in, and null again after close().
     */
    public byte[] audioData = null;
    /**
     * Capture start time in milliseconds; the summary shows the current time minus this value.
     */
    long startTime;
    Command backCmd;
    Command recordCmd;
    Command startRecordCmd;
    Command sendCmd;
    Command uploadCmd;
    Command deleteCmd;
    Command saveCmd;
    Command playCmd;
    Command stopCmd;
    /**
     * When false, the cloud command is left out each time the command set is rebuilt.
     */
    public boolean allowUpload = true;

    /**
     * Reset to false whenever a form is created.
     */
    public static boolean busy = false;

    /**
     * Stops, deallocates and closes the player, drops the clip and buffers, then asks for garbage
     * collection; a failure in stop() is printed and the release still continues.
     */
    public final void close() {
        if (this.player != null) {
            try {
                this.player.stop();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            this.player.deallocate();
            this.player.close();
            this.player = null;
        }
        this.audioData = null;
        this.output = null;
        this.recordControl = null;
        System.gc();
    }

    /**
     * Creates every command up front but shows only start and back. Types 4, 8 and 2 are the MIDP
     * SCREEN, ITEM and BACK types, and the priorities order the item menu as play, save, cloud,
     * send, delete.
     */
    public RecorderForm() {
        super(Strings.getInstance().recorderTitle);
        busy = false;
        this.startRecordCmd = new Command(Strings.getInstance().startRecordLabel, 4, 0);
        this.recordCmd = new Command(Strings.getInstance().recordLabel, 4, 0);
        this.playCmd = new Command(Strings.getInstance().playLabel, 8, 1);
        this.saveCmd = new Command(Strings.getInstance().saveLabel, 8, 2);
        this.uploadCmd = new Command(Strings.getInstance().cloudLabel, 8, 3);
        this.sendCmd = new Command(Strings.getInstance().sendLabel, 8, 4);
        this.deleteCmd = new Command(Strings.getInstance().deleteLabel, 8, 5);
        this.stopCmd = new Command(Strings.getInstance().stopLabel, 2, 0);
        this.backCmd = new Command(Strings.getInstance().backLabel, 2, 0);
        this.addCommand(startRecordCmd);
        this.addCommand(backCmd);
        this.append(Strings.getInstance().promptText);
        this.setCommandListener(this);
    }

    /**
     * Commands are matched by label text, not identity, so two commands with the same localized
     * label take the same branch. Start and stop hand the media work to threads so this listener
     * returns without waiting on it.
     */
    public final void commandAction(final Command command, final Displayable displayable) {
        if (command.getLabel().equals(Strings.getInstance().startRecordLabel)) {
            // Every static recorder flag is cleared before the capture thread starts.
            recording = false;
            hasSavedFile = false;
            sending = false;
            RecorderForm.fromSave = false;
            new RecordThread(this).start();
            return;
        } else if (command.getLabel().equals(Strings.getInstance().recordLabel)) {
            new StopRecordThread(this).start();
            return;
        } else if (command.getLabel().equals(Strings.getInstance().stopLabel)) {
            // Stops playback and restores the full post-recording command set; the summary text
            // already shown is left as it is.
            try {
                this.player.stop();
                this.player.close();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            this.player = null;
            removeAllCommands();
            this.addCommand(this.playCmd);
            this.addCommand(this.startRecordCmd);
            this.addCommand(this.saveCmd);
            if (this.allowUpload)
                this.addCommand(this.uploadCmd);
            this.addCommand(this.sendCmd);
            this.addCommand(this.deleteCmd);
            this.addCommand(this.backCmd);
            return;
        } else if (command.getLabel().equals(Strings.getInstance().playLabel)) {
            if (this.audioData != null) {
                try {
                    // Tries the content type from Codec first; if player creation fails, it
                    // retries with a null type so the platform detects the format.
                    final String s = Codec.getContentType((short) 13);
                    final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
                            this.audioData, 0, this.audioData.length);
                    try {
                        this.player = Manager.createPlayer(byteArrayInputStream, s);
                    } catch (Throwable throwable2) {
                        this.player = Manager.createPlayer(byteArrayInputStream, null);
                    }
                    this.player.realize();
                    // The listener rewrites the summary and commands when the clip reaches its
                    // end.
                    this.player.addPlayerListener(new RecorderPlaybackEndListener(this));
                    this.volumeControl = (VolumeControl) this.player
                            .getControl("VolumeControl");
                    if (this.volumeControl != null) {
                        // Volume is set to the maximum level of 100 when the player offers a
                        // volume control.
                        this.volumeControl.setLevel(100);
                    }
                    this.player.prefetch();
                    this.player.start();
                    removeAllCommands();
                    // While the clip plays, stop is the only command.
                    this.addCommand(this.stopCmd);
                    return;
                } catch (Throwable throwable3) {
                    // playback failed: show the recording summary and its commands again
                }

                // The summary shows the size in whole kilobytes: a 12800-byte clip shows 12KB,
                // because integer division by 1024 drops the remainder. The elapsed time counts
                // from startTime, so it keeps growing after recording ends.
                this.deleteAll();
                this.append(new StringBuffer(
                        String.valueOf(Strings.getInstance().savedLabel))
                        .append(" ").append(this.audioData.length / 1024)
                        .append("KB")
                        .append(Strings.getInstance().elapsedLabel)
                        .append(" ")
                        .append(String.valueOf(System.currentTimeMillis()
                                - this.startTime))
                        .append(" ms").toString());
                removeAllCommands();
                this.addCommand(this.playCmd);
                this.addCommand(this.startRecordCmd);
                this.addCommand(this.saveCmd);
                if (this.allowUpload)
                    this.addCommand(this.uploadCmd);
                this.addCommand(this.sendCmd);
                this.addCommand(this.deleteCmd);
                this.addCommand(this.backCmd);
                return;
            }
            // With no clip, play does nothing.
            return;
        } else if (command.getLabel().equals(Strings.getInstance().backLabel)) {
            // Switches back to the main screen first, then releases the player and clip.
            OlaMEMIDlet.display.setCurrent(Ui.getScreen());
            this.close();
            return;
        } else if (command.getLabel().equals(Strings.getInstance().sendLabel)) {
            // Send needs a non-empty clip; otherwise the command is ignored.
            if (this.audioData == null || this.audioData.length <= 0) {
                return;
            }
            OlaMEMIDlet.display.setCurrent(Ui.getScreen());
            // The busy flag and progress are shown on the main screen before the upload begins.
            Ui.setBusy(true);
            Ui.showProgress();
            Client.getInstance().upload(this.audioData, (short) 3,
                    false);
        } else if (command.getLabel().equals(Strings.getInstance().cloudLabel)) {
            // With a saved file, the cloud command does not upload; it adds the existing file path
            // as a record under the record view's name.
            if (hasSavedFile) {
                OlaMEMIDlet.display.setCurrent(Ui.getScreen());
                Ui.refreshList();
                Ui.addRecord(Ui.recordView.name, RecorderForm.filePath);
                return;
            }
            // Without a saved file, it marks sending and uploads the clip bytes.
            sending = true;
            OlaMEMIDlet.display.setCurrent(Ui.getScreen());
            Ui.setBusy(true);
            Ui.showProgress();
            Client.getInstance()
                    .upload(this.audioData, (short) 3, false);
            return;
        } else {
            if (command.getLabel().equals(Strings.getInstance().saveLabel)) {
                // Both branches open the same save dialog with its field limited to 140
                // characters. With a saved file, confirm runs SendUploadedAudioAction; otherwise
                // SaveAndUploadAction uploads the clip first.
                if (hasSavedFile) {
                    final String[] array2;
                    (array2 = new String[2])[0] = Strings.getInstance().cloudLabel;
                    array2[1] = Strings.getInstance().cancelLabel;
                    final Action[] array3;
                    (array3 = new Action[2])[0] = new SendUploadedAudioAction(this);
                    array3[1] = Ui.cancelAction;
                    Ui.showDialog(Strings.getInstance().saveDialogTitle, array2, array3,
                            4);
                    Ui.inputField.setMaxLength(140);
                    OlaMEMIDlet.display.setCurrent(Ui.getScreen());
                    return;
                }
                final String[] array4;
                (array4 = new String[2])[0] = Strings.getInstance().cloudLabel;
                array4[1] = Strings.getInstance().cancelLabel;
                final Action[] array5;
                (array5 = new Action[2])[0] = new SaveAndUploadAction(this);
                array5[1] = Ui.cancelAction;
                Ui.showDialog(Strings.getInstance().saveDialogTitle, array4, array5, 4);
                Ui.inputField.setMaxLength(140);
                OlaMEMIDlet.display.setCurrent(Ui.getScreen());
                return;
            } else {
                // Delete opens a confirm dialog in which OK runs ShowHelpAndCloseAction and No
                // only closes the dialog; index 0 of the actions matches the OK label.
                if (command.getLabel().equals(Strings.getInstance().deleteLabel)) {
                    OlaMEMIDlet.display.setCurrent(Ui.getScreen());
                    final String[] array6;
                    (array6 = new String[2])[0] = Strings.getInstance().okLabel;
                    array6[1] = Strings.getInstance().noLabel;
                    final Action[] array7;
                    (array7 = new Action[2])[1] = new ShowHelpAction2(this);
                    array7[0] = new ShowHelpAndCloseAction(this);
                    Ui.showDialog(Strings.getInstance().helpDialogTitle, array6, array7,
                            1);
                    return;
                }
            }
        }
    }

    /**
     * Removes every command the form may show so that callers can add back an exact set; in MIDP,
     * removing a command that is not present has no effect.
     */
    void removeAllCommands() {
        this.removeCommand(this.recordCmd);
        this.removeCommand(this.startRecordCmd);
        this.removeCommand(this.sendCmd);
        this.removeCommand(this.uploadCmd);
        this.removeCommand(this.sendCmd);
        this.removeCommand(this.deleteCmd);
        this.removeCommand(this.saveCmd);
        this.removeCommand(this.playCmd);
        this.removeCommand(this.stopCmd);
        this.removeCommand(this.backCmd);
    }

}
