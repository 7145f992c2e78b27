/*
 * Stand-in for the phone's JSR-135 Manager, not OlaME code. MicroEmulator 2.0.4's Manager gives no player for a
 * locator (createPlayer(String) returns null) and none for AMR or 3GP; on the JVM class path before MicroEmulator's
 * jar, this one adds the camera and microphone (capture://...) and the AMR/3GP streams they record
 * (stubs.DevicePlayer), and otherwise does what MicroEmulator's does (WAV/AU/MP3 and MIDI players, tones).
 */
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;

import org.microemu.MIDletBridge;
import org.microemu.midp.media.audio.PCTone;

import stubs.DevicePlayer;

/**
 * This stub has no getSystemTimeBase() or createPlayer(DataSource), unlike the JSR-135 Manager,
 * which has both.
 */
public final class Manager {
    public static final String TONE_DEVICE_LOCATOR = "device://tone";

    private static final PCTone pcTone = new PCTone();

    public static String[] getSupportedContentTypes(String protocol) {
        return protocol == null || protocol.equals("capture") ? DevicePlayer.CONTENT_TYPES : new String[0];
    }

    public static String[] getSupportedProtocols(String contentType) {
        return contentType == null || java.util.Arrays.asList(DevicePlayer.CONTENT_TYPES).contains(contentType)
                ? new String[] {"capture"} : new String[0];
    }

    public static Player createPlayer(String locator) throws IOException, MediaException {
        return DevicePlayer.capture(locator);
    }

    public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
        Player player;
        if ("audio/x-wav".equals(type) || "audio/basic".equals(type) || "audio/mpeg".equals(type)) {
            SampledAudioPlayer sampled = new SampledAudioPlayer();
            sampled.open(stream, type);
            player = sampled;
        } else if ("audio/midi".equals(type)) {
            MidiAudioPlayer midi = new MidiAudioPlayer();
            midi.open(stream, type);
            player = midi;
        } else {
            player = DevicePlayer.play(stream, type);
        }
        MIDletBridge.addMediaPlayer(player);
        return player;
    }

    public static synchronized void playTone(int note, int duration, int volume) throws MediaException {
        pcTone.play(note, duration, volume);
    }
}
