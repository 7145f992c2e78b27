/*
 * Plays a bundled media resource through a lazily created singleton and returns its volume
 * control.
 */
package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class SoundPlayer {
    private static SoundPlayer instance;

    public final VolumeControl playResource(String folder, String name, String contentType) {
        // The path is "/" followed by folder and name with no separator added, so "snd/" and
        // "a.wav" give "/snd/a.wav".
        try {
            Player player;
            (player = Manager.createPlayer(this.getClass().getResourceAsStream(new StringBuffer("/").append(folder).append(name).toString()), contentType)).realize();
            player.prefetch();
            player.start();
            VolumeControl control;
            (control = (VolumeControl) player.getControl("VolumeControl")).setLevel(50);
            // Volume starts at level 50 on the 0 to 100 scale. A player without a VolumeControl
            // throws on setLevel, and null is returned.
            return control;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public static SoundPlayer getInstance() {
        if (instance == null) {
            instance = new SoundPlayer();
        }

        return instance;
    }
}
