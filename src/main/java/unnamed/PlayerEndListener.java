/*
 * At end of media, puts the player form back into its stopped state by showing only play and
 * resetting volume to 100; every other player event is ignored.
 */
package unnamed;

import javax.microedition.lcdui.Displayable;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

final class PlayerEndListener implements PlayerListener {

    private MediaPlayerForm owner;

    PlayerEndListener(MediaPlayerForm owner) {
        this.owner = owner;
    }

    public final void playerUpdate(Player player, String event, Object eventData) {
        if (event.equals(PlayerListener.END_OF_MEDIA)) {
            owner.hideControls();
            ((Displayable) owner).addCommand(owner.playCommand);
            if (owner.volume != null) {
                owner.volume.setLevel(100);
            }
        }
    }
}
