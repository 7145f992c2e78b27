/*
 * Player listener that RecorderForm2 attaches when it plays back a recording. It reacts only to
 * the endOfMedia event and ignores all others. On that event it shows the idle hint again and
 * rebuilds the post-recording command set, adding Send only while saveEnabled is true. It also
 * sets the volume back to 100 when a volume control exists, then releases the player that just
 * finished.
 */
package unnamed;

import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

final class PlaybackEndListener implements PlayerListener
{
    private RecorderForm2 form;
    
    PlaybackEndListener(final RecorderForm2 form) {
        this.form = form;
    }
    
    public final void playerUpdate(final Player player, final String s, final Object o) {
        if (s.equals("endOfMedia")) {
            this.form.deleteAll();
            this.form.append(Strings.get().recorderHint);
            // Clears every command first, so the set added below does not depend on what the
            // playback state left on the form.
            RecorderForm2.refreshCommands(this.form);
            this.form.addCommand(RecorderForm2.getPlayCommand(this.form));
            this.form.addCommand(RecorderForm2.getConfirmSaveCommand(this.form));
            if (this.form.saveEnabled) {
                this.form.addCommand(RecorderForm2.getSendCommand(this.form));
            }
            this.form.addCommand(RecorderForm2.getExportCommand(this.form));
            this.form.addCommand(RecorderForm2.getHelpCommand(this.form));
            this.form.addCommand(RecorderForm2.getRecordCommand(this.form));
            this.form.addCommand(RecorderForm2.getBackCommand(this.form));
            if (RecorderForm2.getVolumeControl(this.form) != null) {
                RecorderForm2.getVolumeControl(this.form).setLevel(100);
            }
            // Deallocate releases the player's resources before close ends the player for good.
            player.deallocate();
            player.close();
        }
    }
}
