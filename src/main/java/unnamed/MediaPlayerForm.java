/*
 * Wraps one media item's bytes in an MMAPI player on a form and drives playback from labelled
 * commands. The constructor creates the player from the byte array, shows a video item or a hint
 * line, sets any volume control to 100 and prefetches. Like, dislike and report are added only
 * when that setup succeeds; a failure shows an error line and drops play instead. commandAction
 * swaps play for pause and stop while playing, and opens the save and send screens, whose
 * listeners return to this form. PlayerEndListener restores play at end of media, and
 * releasePlayer frees the player.
 */
package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import java.io.ByteArrayInputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;
import javax.microedition.media.control.VolumeControl;

// Form to display audio/video file.
public final class MediaPlayerForm extends Form implements CommandListener {
    private Player player;
    private StringItem statusItem;
    /**
     * Package-visible so PlayerEndListener can reset the level at end of media.
     */
    VolumeControl volume;

    private Command backCommand;
    /**
     * Package-visible so PlayerEndListener can restore it.
     */
    Command playCommand;
    private Command pauseCommand;
    private Command stopCommand;
    private Command closeCommand;
    private Command saveCommand;
    private Command sendCommand;
    /**
     * Its mediaId tags the like, dislike, report, save and send requests.
     */
    AnsiCode item;

    public MediaPlayerForm(String title, AnsiCode item, byte[] data, short displayType, short mediaType) {
        super(title);

        this.item = item;
        // commandAction matches commands by label, so every label created here must be distinct.
        backCommand = new Command(Strings.getInstance().back, Command.BACK, 1);
        addCommand(backCommand);
        playCommand = new Command(Strings.getInstance().play, Command.ITEM, 0);
        addCommand(playCommand);

        closeCommand = new Command(Strings.getInstance().close, Command.ITEM, 2);

        sendCommand = new Command(Strings.getInstance().send, Command.ITEM, 3);
        saveCommand = new Command(Strings.getInstance().save, Command.ITEM, 4);

        pauseCommand = new Command(Strings.getInstance().pause, Command.ITEM, 1);
        stopCommand = new Command(Strings.getInstance().stop, Command.ITEM, 0);
        addCommand(closeCommand);
        // Send is offered only when neither Settings flag is set.
        if (!Settings.busy && !Settings.connected) {
            addCommand(sendCommand);
        }
        addCommand(saveCommand);

        statusItem = new StringItem("", Strings.getInstance().playHintPrefix + " \"" + Strings.getInstance().play + "\" " + Strings.getInstance().playHintSuffix);
        statusItem.setLayout(Item.LAYOUT_CENTER);

        this.setCommandListener(this);

        try {
            // The stream spans the whole array; a null array throws here and lands in the catch.
            ByteArrayInputStream audioStream = new ByteArrayInputStream(data, 0, data.length);
            String type = Codec.getMimeType(mediaType);
            // Type 9 is rejected even when a MIME type is known.
            if (type == null || mediaType == 9) {
                throw new Exception("Unsupported Media Type: " + mediaType);
            }
            // Create the new player and bind to an audio stream.
            player = Manager.createPlayer(audioStream, type);
            // realize must come before getControl and initDisplayMode, which need a realized
            // player.
            player.realize();

            // Only display type 2 gets a video item; any other value shows the text hint instead.
            if (displayType == 2) {
                // Retrieve the controller of video, and use it to
                // manipulate the GUI.
                VideoControl videoControl = (VideoControl) player.getControl("VideoControl");

                Item video = (Item) videoControl.initDisplayMode(VideoControl.USE_GUI_PRIMITIVE, null);
                video.setLayout(Item.LAYOUT_CENTER);
                append(video);
            } else {
                // Finalize setup and show the GUI components .
                append(statusItem);
            }

            player.addPlayerListener(new PlayerEndListener(this));

            volume = (VolumeControl) player.getControl("VolumeControl");
            if (volume != null) {
                volume.setLevel(100);
            }
            // Runs after the listener and volume are set, so the player is fully prepared before
            // the first start.
            player.prefetch();

            // Reached only if every step above succeeded.
            addCommand(new Command(Strings.getInstance().like, Command.ITEM, 6));
            addCommand(new Command(Strings.getInstance().dislike, Command.ITEM, 7));
            addCommand(new Command(Strings.getInstance().report, Command.ITEM, 8));
        } catch (Throwable e) {
            statusItem.setText(Strings.getInstance().playError);
            deleteAll(); // the status item shows the error, in place of a video item appended before the failure
            append(statusItem);
            // Without play, a failed player cannot be started; the other commands stay.
            this.removeCommand(playCommand);
        }
    }

    /**
     * Returns at once when there is no player, so a second call does nothing. Stop and close
     * failures are ignored, so the reference is cleared in every case, and a garbage collection is
     * then requested.
     */
    public final void releasePlayer() {
        if (player == null) return;

        if (player.getState() == Player.STARTED) {
            try {
                player.stop();
            } catch (Throwable e) {
                // ignore
            }
        }

        try {
            player.close();
        } catch (Throwable e) {
            // ignore
        }

        player = null;
        System.gc();
    }

    /**
     * removeCommand has no effect for a command not on the form, so callers hide all three and
     * then add back the ones for the new state.
     */
    void hideControls() {
        this.removeCommand(playCommand);
        this.removeCommand(pauseCommand);
        this.removeCommand(stopCommand);
    }

    /**
     * Dispatches on the command label; the first matching branch wins.
     */
    public final void commandAction(Command c, Displayable d) {
        if (c.getLabel().equals(Strings.getInstance().back)) {
            Ui.restoreMainScreen();
        } else if (c.getLabel().equals(Strings.getInstance().play)) {
            // On failure play is not restored, leaving back as the way out.
            try {
                player.start();
            } catch (Throwable e) {
                statusItem.setText(Strings.getInstance().playError);
                hideControls();
                addCommand(backCommand);
                return;
            }

            // Playing state: play is replaced by pause and stop.
            hideControls();
            addCommand(pauseCommand);
            addCommand(stopCommand);
        } else if (c.getLabel().equals(Strings.getInstance().stop)) {
            resetPlayback();
        } else if (c.getLabel().equals(Strings.getInstance().report)) {
            Client.getInstance().reportMedia(item.mediaId);
        } else if (c.getLabel().equals(Strings.getInstance().like)) {
            Client.getInstance().likeMedia(item.mediaId);
        } else if (c.getLabel().equals(Strings.getInstance().dislike)) {
            Client.getInstance().dislikeMedia(item.mediaId);
        } else if (c.getLabel().equals(Strings.getInstance().pause)) {
            try {
                // Pause stops without rewinding, so the next play continues from the same
                // position; stop rewinds to 0 through resetPlayback instead.
                player.stop();
            } catch (Throwable e) {
            }

            hideControls();
            addCommand(playCommand);
        } else if (c.getLabel().equals(Strings.getInstance().close)) {
            resetPlayback();

            // Close returns to the list only when both flags hold; otherwise it opens the item's
            // source.
            if (Settings.saving && Settings.loggedIn) {
                Ui.returnToList();
            } else {
                Ui.openSource(item.source);
            }
        } else if (c.getLabel().equals(Strings.getInstance().save)) {
            // Playback is rewound before the form opens, so coming back here starts from the
            // beginning.
            resetPlayback();

            Form inputForm = new Form(Strings.getInstance().save);
            // Up to 30 characters with the phone-number constraint.
            final TextField inputItem = new TextField(Strings.getInstance().phoneNumber, "", 30, TextField.PHONENUMBER);
            inputForm.append(inputItem);
            inputForm.addCommand(new Command(Strings.getInstance().ok, Command.OK, 0));
            inputForm.addCommand(new Command(Strings.getInstance().cancel, Command.BACK, 0));
            inputForm.setCommandListener(new InputFormListener(this, inputItem, inputForm));

            OlaMEMIDlet.display.setCurrent(inputForm);
        } else if (c.getLabel().equals(Strings.getInstance().send)) {
            // Up to 140 characters of free text; TextBoxListener handles all four commands and
            // returns here.
            final TextBox result = new TextBox(Strings.getInstance().send, "", 140, TextField.ANY);
            result.addCommand(new Command(Strings.getInstance().back, Command.BACK, 0));
            result.addCommand(new Command(Strings.getInstance().ok, Command.ITEM, 0));
            result.addCommand(new Command(Strings.getInstance().copy, Command.ITEM, 1));
            result.addCommand(new Command(Strings.getInstance().paste, Command.ITEM, 2));

            result.setCommandListener(new TextBoxListener(this, result));

            OlaMEMIDlet.display.setCurrent(result);
        }
    }

    /**
     * Stops and rewinds to the start, then shows only play. Errors from the player, including a
     * null one, are ignored and play is still shown.
     */
    private void resetPlayback() {
        try {
            try {
                player.stop();
                player.setMediaTime(0);
            } catch (Throwable e) {
                // Ignore.
            }
            hideControls();
            addCommand(playCommand);
        } catch (Throwable e) {
            // Ignore.
        }
    }
}
