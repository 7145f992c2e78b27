/*
 * Form that records a clip from the camera, plays it back and hands its bytes to the upload and
 * send flows. commandAction picks a branch by comparing the command's label with the current
 * localized strings. Record and Stop hand their media work to CaptureStartThread and
 * RecordStopThread. Those threads reach the private player, record control, stream and start time
 * through the static accessors at the end of the class. Each new state first removes all commands
 * and then adds its own set. Static flags carry save and send state between this form and its
 * dialog actions.
 */
package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.RecordControl;
import javax.microedition.media.control.VideoControl;
import javax.microedition.media.control.VolumeControl;

public final class RecorderForm2 extends Form implements CommandListener, Ui.Recorder {
    /**
     * The player currently in use for capture or playback; null when neither is open. It is
     * replaced by the capture thread and by Play, and cleared by Stop playback, by
     * RecordStopThread and by close.
     */
    private Player player;
    private RecordControl recordControl;
    /**
     * In-memory target of the RecordControl; its bytes become recordedData when recording stops.
     */
    private ByteArrayOutputStream recordStream;
    /**
     * Set only by Play; it stays null when the playback player offers no volume control.
     */
    private VolumeControl volumeControl;
    /**
     * The finished clip. It is null before the first successful stop and after close, and Play
     * does nothing while it is null.
     */
    public byte[] recordedData;
    /**
     * When false, Send is left out of every rebuilt command set.
     */
    public boolean saveEnabled;
    private Command recordCommand;
    private Command stopCommand;
    private Command playCommand;
    private Command stopPlaybackCommand;
    private Command backCommand;
    private Command exportCommand;
    private Command confirmSaveCommand;
    private Command sendCommand;
    private Command helpCommand;
    /**
     * Each new Record clears recording, hasSavedFile, uploadPending and sending. hasSavedFile
     * decides whether Send and the save dialog reuse fileName or start a fresh upload.
     */
    public static boolean recording = false;
    public static boolean hasSavedFile = false;
    public static String savedFileName = null;
    public static boolean sending = false;
    public static boolean uploadPending;
    public static String fileName;
    /**
     * Wall-clock milliseconds at capture start, read by RecordStopThread to show the duration.
     */
    private long startTime;

    /**
     * Builds every command up front but shows only Record, Back and the idle hint. Priorities 1 to
     * 5 set the menu order: Play, save, Send, Export, Help.
     */
    public RecorderForm2() {
        super(Strings.get().videoRecorderTitle);
        this.recordedData = null;
        this.saveEnabled = true;
        this.recordCommand = new Command(Strings.get().recordLabel, 4, 0);
        this.stopCommand = new Command(Strings.get().stopLabel, 4, 0);
        this.playCommand = new Command(Strings.get().playLabel, 8, 1);
        this.confirmSaveCommand = new Command(Strings.get().confirmSaveLabel, 8, 2);
        this.sendCommand = new Command(Strings.get().sendLabel, 8, 3);
        this.exportCommand = new Command(Strings.get().exportLabel, 8, 4);
        this.helpCommand = new Command(Strings.get().helpLabel, 8, 5);
        this.stopPlaybackCommand = new Command(Strings.get().stopPlaybackLabel, 2, 0);
        this.backCommand = new Command(Strings.get().backLabel, 2, 0);
        this.addCommand(this.recordCommand);
        this.addCommand(this.backCommand);
        this.append(Strings.get().recorderHint);
        this.setCommandListener(this);
    }

    /**
     * Branches are matched on label text rather than on Command identity, so every label must stay
     * distinct in the current Strings.
     */
    public final void commandAction(final Command command, final Displayable displayable) {
        if (command.getLabel().equals(Strings.get().recordLabel)) {
            // A new recording clears all shared save and upload flags, so the next Send or save
            // starts afresh.
            RecorderForm2.recording = false;
            RecorderForm2.hasSavedFile = false;
            RecorderForm2.uploadPending = false;
            RecorderForm2.sending = false;
            // Capture runs on its own thread, so this handler returns before the media calls
            // complete.
            new CaptureStartThread(this).start();
        } else if (command.getLabel().equals(Strings.get().playLabel)) {
            if (this.recordedData != null) {
                try {
                    this.deleteAll();
                    // The clip is played straight from memory.
                    final ByteArrayInputStream inputStream = new ByteArrayInputStream(this.recordedData, 0, this.recordedData.length);
                    final String mimeType = Codec.getMimeType((short) 10);
                    // Tries the recording's MIME type first; with a null type, the platform tries
                    // to work out the format from the data itself.
                    try {
                        this.player = Manager.createPlayer(inputStream, mimeType);
                    } catch (Throwable t) {
                        this.player = Manager.createPlayer(inputStream, null);
                    }
                    this.player.realize();
                    final Item initDisplayMode = (Item) ((VideoControl) this.player.getControl("VideoControl")).initDisplayMode(0, null);
                    initDisplayMode.setLayout(2051);
                    this.append(initDisplayMode);
                    // The listener brings back the post-recording screen when playback reaches the
                    // end of the media.
                    this.player.addPlayerListener(new PlaybackEndListener(this));
                    this.volumeControl = (VolumeControl) this.player.getControl("VolumeControl");
                    if (this.volumeControl != null) {
                        this.volumeControl.setLevel(100);
                    }
                    this.player.prefetch();
                    this.player.start();
                    // While playback runs, Stop playback is the only command.
                    this.removeAllCommands();
                    this.addCommand(this.stopPlaybackCommand);
                } catch (Throwable t2) {
                    // On failure it shows the playback error and adds the post-recording commands
                    // again. Adding a command the form already holds has no effect.
                    this.deleteAll();
                    this.append(Strings.get().playbackError);
                    this.addCommand(this.recordCommand);
                    this.addCommand(this.exportCommand);
                    if (this.saveEnabled) {
                        this.addCommand(this.sendCommand);
                    }
                    this.addCommand(this.helpCommand);
                    this.addCommand(this.confirmSaveCommand);
                    this.addCommand(this.backCommand);
                }
            }
        } else if (command.getLabel().equals(Strings.get().stopPlaybackLabel)) {
            try {
                // Stops playback, restores the idle screen and its commands, then closes and
                // clears the player; any exception is ignored.
                this.player.stop();
                this.deleteAll();
                this.append(Strings.get().recorderHint);
                this.removeAllCommands();
                this.addCommand(this.playCommand);
                this.addCommand(this.confirmSaveCommand);
                if (this.saveEnabled) {
                    this.addCommand(this.sendCommand);
                }
                this.addCommand(this.exportCommand);
                this.addCommand(this.helpCommand);
                this.addCommand(this.recordCommand);
                this.addCommand(this.backCommand);
                this.player.close();
                this.player = null;
            } catch (Throwable t3) {}
        } else if (command.getLabel().equals(Strings.get().stopLabel)) {
            // Stopping also runs on its own thread, which copies out the recorded bytes and
            // rebuilds the commands.
            new RecordStopThread(this).start();
        } else if (command.getLabel().equals(Strings.get().backLabel)) {
            // Switches back to the main displayable first, then close releases the player and
            // drops the recording.
            OlaMEMIDlet.display.setCurrent(Ui.getDisplayable());
            this.close();
        } else if (command.getLabel().equals(Strings.get().exportLabel)) {
            // Export uploads only when a non-empty recording exists, and it shows the busy
            // indicator before starting the upload.
            if (this.recordedData != null && this.recordedData.length > 0) {
                OlaMEMIDlet.display.setCurrent(Ui.getDisplayable());
                Ui.setBusy(true);
                Ui.showBusy();
                Client.getInstance().upload(this.recordedData, (short) 2, false);
            }
        } else if (command.getLabel().equals(Strings.get().sendLabel)) {
            // When a file was already saved, Send reuses fileName for the current chat's recipient
            // and does not upload again. Otherwise it sets sending and uploads recordedData.
            if (RecorderForm2.hasSavedFile) {
                OlaMEMIDlet.display.setCurrent(Ui.getDisplayable());
                Ui.resetState();
                Ui.saveAs(Ui.currentChat.recipient, RecorderForm2.fileName);
                return;
            }
            RecorderForm2.sending = true;
            OlaMEMIDlet.display.setCurrent(Ui.getDisplayable());
            Ui.setBusy(true);
            Ui.showBusy();
            Client.getInstance().upload(this.recordedData, (short) 2, false);
        } else if (command.getLabel().equals(Strings.get().confirmSaveLabel)) {
            // Both cases open the same two-option dialog with input capped at 140 characters. Only
            // the confirm action differs: SaveFileAction reuses the saved fileName, while
            // SendRecordingAction uploads the recording first.
            if (RecorderForm2.hasSavedFile) {
                Ui.showOptions(Strings.get().saveDialogTitle, new String[] { Strings.get().sendLabel, Strings.get().cancelLabel }, new Action[] { new SaveFileAction(this), Ui.backAction }, 4);
                Ui.inputField.setMaxLength(140);
                OlaMEMIDlet.display.setCurrent(Ui.getDisplayable());
                return;
            }
            Ui.showOptions(Strings.get().saveDialogTitle, new String[] { Strings.get().sendLabel, Strings.get().cancelLabel }, new Action[] { new SendRecordingAction(this), Ui.backAction }, 4);
            Ui.inputField.setMaxLength(140);
            OlaMEMIDlet.display.setCurrent(Ui.getDisplayable());
        } else if (command.getLabel().equals(Strings.get().helpLabel)) {
            OlaMEMIDlet.display.setCurrent(Ui.getDisplayable());
            // On Yes, ResetMenuAction runs; on No, ReturnToMenuAction2 only closes the menu.
            Ui.showOptions(Strings.get().recordAgainPrompt, new String[] { Strings.get().yesLabel, Strings.get().noLabel }, new Action[] { new ResetMenuAction(this), new ReturnToMenuAction2(this) }, 1);
        }
    }

    /**
     * Releases the player, ignoring any error from stop or close. It then drops the recording,
     * stream and control and asks the VM for garbage collection through System.gc.
     */
    public final void close() {
        if (this.player != null) {
            try {
                this.player.stop();
                this.player.close();
            } catch (Throwable t) {}
            this.player = null;
        }
        this.recordedData = null;
        this.recordStream = null;
        this.recordControl = null;
        System.gc();
    }

    /**
     * Removing a command the form does not hold is ignored, so this clears whatever mix of
     * commands the current state left.
     */
    private void removeAllCommands() {
        this.removeCommand(this.stopCommand);
        this.removeCommand(this.recordCommand);
        this.removeCommand(this.backCommand);
        this.removeCommand(this.exportCommand);
        this.removeCommand(this.sendCommand);
        this.removeCommand(this.helpCommand);
        this.removeCommand(this.confirmSaveCommand);
        this.removeCommand(this.playCommand);
        this.removeCommand(this.stopPlaybackCommand);
    }

    /**
     * Static accessors let the worker threads, the playback listener and the dialog actions in
     * this package read and replace the form's private state.
     */
    static void setPlayer(final RecorderForm2 recorderForm2, final Player player) {
        recorderForm2.player = player;
    }

    static Player getPlayer(final RecorderForm2 recorderForm2) {
        return recorderForm2.player;
    }

    static void setRecordControl(final RecorderForm2 recorderForm2, final RecordControl recordControl) {
        recorderForm2.recordControl = recordControl;
    }

    static void setRecordStream(final RecorderForm2 recorderForm2, final ByteArrayOutputStream recordStream) {
        recorderForm2.recordStream = recordStream;
    }

    static RecordControl getRecordControl(final RecorderForm2 recorderForm2) {
        return recorderForm2.recordControl;
    }

    static ByteArrayOutputStream getRecordStream(final RecorderForm2 recorderForm2) {
        return recorderForm2.recordStream;
    }

    static void setStartTime(final RecorderForm2 recorderForm2, final long startTime) {
        recorderForm2.startTime = startTime;
    }

    /**
     * The threads and the listener call this before adding the command set for their new state.
     */
    static void refreshCommands(final RecorderForm2 recorderForm2) {
        recorderForm2.removeAllCommands();
    }

    static Command getStopCommand(final RecorderForm2 recorderForm2) {
        return recorderForm2.stopCommand;
    }

    static Command getRecordCommand(final RecorderForm2 recorderForm2) {
        return recorderForm2.recordCommand;
    }

    static Command getPlayCommand(final RecorderForm2 recorderForm2) {
        return recorderForm2.playCommand;
    }

    static Command getConfirmSaveCommand(final RecorderForm2 recorderForm2) {
        return recorderForm2.confirmSaveCommand;
    }

    static Command getSendCommand(final RecorderForm2 recorderForm2) {
        return recorderForm2.sendCommand;
    }

    static Command getExportCommand(final RecorderForm2 recorderForm2) {
        return recorderForm2.exportCommand;
    }

    static Command getHelpCommand(final RecorderForm2 recorderForm2) {
        return recorderForm2.helpCommand;
    }

    static Command getBackCommand(final RecorderForm2 recorderForm2) {
        return recorderForm2.backCommand;
    }

    static VolumeControl getVolumeControl(final RecorderForm2 recorderForm2) {
        return recorderForm2.volumeControl;
    }

    static long getStartTime(final RecorderForm2 recorderForm2) {
        return recorderForm2.startTime;
    }
}
