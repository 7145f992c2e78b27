/*
 * Player listener attached for playback of a recorded clip. When the player reports end of media,
 * it rewrites the form's size and elapsed-time summary and restores the same post-recording
 * command set that StopRecordThread shows. It ignores every other player event.
 */
package unnamed;

import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

final class RecorderPlaybackEndListener implements PlayerListener {
    private RecorderForm owner;

    RecorderPlaybackEndListener(final RecorderForm owner) {
        super();
        this.owner = owner;
    }

    public final void playerUpdate(final Player player,
                                   final String s, final Object o) {
        // "endOfMedia" is the PlayerListener.END_OF_MEDIA event string.
        if (s.equals("endOfMedia")) {
            this.owner.deleteAll();
            // Reads owner.audioData, so the clip must still be held when playback ends.
            this.owner.append(new StringBuffer(
                    String.valueOf(Strings.getInstance().savedLabel))
                    .append(" ")
                    .append(this.owner.audioData.length / 1024).append("KB")
                    .append(Strings.getInstance().elapsedLabel)
                    .append(" ")
                    .append(String.valueOf(System.currentTimeMillis()
                            - this.owner.startTime))
                    .append(" ms").toString());
            this.owner.removeAllCommands();
            this.owner.addCommand(this.owner.playCmd);
            this.owner.addCommand(this.owner.startRecordCmd);
            this.owner.addCommand(this.owner.saveCmd);
            if (this.owner.allowUpload)
                this.owner.addCommand(this.owner.uploadCmd);
            this.owner.addCommand(this.owner.sendCmd);
            this.owner.addCommand(this.owner.deleteCmd);
            this.owner.addCommand(this.owner.backCmd);
            // Volume is put back to 100 when the form holds a volume control.
            if (this.owner.volumeControl != null)
                this.owner.volumeControl.setLevel(100);
        }
    }
}
