/*
 * Stand-in for the phone's camera and microphone (JSR-135 capture), not OlaME code. MicroEmulator 2.0.4 has neither,
 * so this player makes what they would give: the camera's picture is a scene it draws (sky, sun, house; the sun moves
 * with the clock), getSnapshot encodes it as JPEG or PNG; capture://audio records AMR-NB 12.2 kbit/s frames of
 * silence ("#!AMR\n", 32 bytes per 20 ms); capture://audio_video and capture://video record a 3GP file (ftyp,
 * moov/mvhd with the duration, mdat with one length-prefixed JPEG frame per second). It also plays such AMR and 3GP
 * streams back: no sound, it shows the first frame and ends (END_OF_MEDIA) after the stream's duration.
 */
package stubs;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.media.Control;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.RecordControl;
import javax.microedition.media.control.VideoControl;
import javax.microedition.media.control.VolumeControl;

import org.microemu.MIDletBridge;

public final class DevicePlayer implements Player, VideoControl, RecordControl, VolumeControl {
    public static final String[] CONTENT_TYPES = {"audio/amr", "video/3gpp", "image/jpeg", "image/png"};
    private static final byte[] AMR_MAGIC = "#!AMR\n".getBytes();
    private static final int FRAME_BYTES = 32; // AMR 12.2 frame: header 0x3C + 31 bytes

    private final String contentType;
    private final boolean camera;
    private final boolean microphone;
    private final byte[] media; // what is played back, null while capturing
    private final long duration; // microseconds, TIME_UNKNOWN while capturing
    private int state = UNREALIZED;
    private final Vector<PlayerListener> listeners = new Vector<>();
    private long startedAt;
    private long mediaTime;
    private Thread ender;
    private int width = 176;
    private int height = 144;
    private int level = 100;
    private boolean muted;
    private OutputStream recordStream;
    private int sizeLimit = Integer.MAX_VALUE;
    private long recordStart = -1;
    private long recorded; // ms recorded so far
    private boolean recording;

    private DevicePlayer(String contentType, boolean camera, boolean microphone, byte[] media, long duration) {
        this.contentType = contentType;
        this.camera = camera;
        this.microphone = microphone;
        this.media = media;
        this.duration = duration;
    }

    public static Player capture(String locator) throws MediaException {
        String device = locator == null ? "" : locator;
        String encoding = null;
        int q = device.indexOf('?');
        if (q >= 0) {
            String params = device.substring(q + 1);
            device = device.substring(0, q);
            int e = params.indexOf("encoding=");
            if (e >= 0) {
                encoding = params.substring(e + 9).split("&")[0];
            }
        }
        DevicePlayer player;
        if (device.equals("capture://image")) {
            player = new DevicePlayer("image/jpeg", true, false, null, TIME_UNKNOWN);
        } else if (device.equals("capture://audio") && (encoding == null || encoding.endsWith("amr"))) {
            player = new DevicePlayer("audio/amr", false, true, null, TIME_UNKNOWN);
        } else if ((device.equals("capture://audio_video") || device.equals("capture://video"))
                && (encoding == null || encoding.equals("video/3gpp"))) {
            player = new DevicePlayer("video/3gpp", true, true, null, TIME_UNKNOWN);
        } else {
            throw new MediaException("no such capture device or encoding: " + locator);
        }
        MIDletBridge.addMediaPlayer(player);
        return player;
    }

    public static Player play(InputStream stream, String type) throws IOException, MediaException {
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = stream.read(buf)) > 0;) {
            all.write(buf, 0, n);
        }
        byte[] data = all.toByteArray();
        if (startsWith(data, AMR_MAGIC, 0) && (type == null || type.equals("audio/amr"))) {
            return new DevicePlayer("audio/amr", false, false, data, amrFrames(data) * 20000L);
        }
        if (startsWith(data, "ftyp".getBytes(), 4) && (type == null || type.startsWith("video/"))) {
            int mvhd = indexOf(data, "mvhd".getBytes());
            if (mvhd > 0) {
                long scale = u32(data, mvhd + 16);
                long units = u32(data, mvhd + 20);
                return new DevicePlayer("video/3gpp", true, false, data, units * 1000000L / scale);
            }
        }
        throw new MediaException("cannot play " + type + " (" + data.length + " bytes)");
    }

    // Player

    public void realize() throws MediaException {
        checkOpen();
        if (state == UNREALIZED) {
            state = REALIZED;
        }
    }

    public void prefetch() throws MediaException {
        realize();
        if (state == REALIZED) {
            state = PREFETCHED;
        }
    }

    public synchronized void start() throws MediaException {
        prefetch();
        if (state == STARTED) {
            return;
        }
        state = STARTED;
        startedAt = System.currentTimeMillis();
        if (recordStart == -2) {
            recordStart = startedAt; // startRecord before start: recording begins now
        }
        fire(PlayerListener.STARTED, new Long(getMediaTime()));
        if (media != null) {
            final long left = (duration - mediaTime) / 1000;
            ender = new Thread() {
                public void run() {
                    try {
                        Thread.sleep(Math.max(0, left));
                    } catch (InterruptedException e) {
                        return;
                    }
                    synchronized (DevicePlayer.this) {
                        if (ender != this) {
                            return;
                        }
                        ender = null;
                        mediaTime = 0;
                        state = PREFETCHED;
                    }
                    fire(PlayerListener.END_OF_MEDIA, new Long(duration));
                }
            };
            ender.start();
        }
    }

    public synchronized void stop() throws MediaException {
        checkOpen();
        if (state != STARTED) {
            return;
        }
        mediaTime = getMediaTime();
        state = PREFETCHED;
        ender = null;
        pauseRecording();
        fire(PlayerListener.STOPPED, new Long(mediaTime));
    }

    public void deallocate() {
        if (state == STARTED) {
            try {
                stop();
            } catch (MediaException e) {
                // stopped anyway
            }
        }
        if (state == PREFETCHED) {
            state = REALIZED;
        }
    }

    public void close() {
        if (state == CLOSED) {
            return;
        }
        deallocate();
        state = CLOSED;
        MIDletBridge.removeMediaPlayer(this);
        fire(PlayerListener.CLOSED, null);
    }

    public synchronized long setMediaTime(long now) throws MediaException {
        checkOpen();
        if (media == null) {
            throw new MediaException("a capture device has no media time to set");
        }
        mediaTime = Math.max(0, Math.min(now, duration));
        return mediaTime;
    }

    public synchronized long getMediaTime() {
        if (state == STARTED) {
            long t = mediaTime + (System.currentTimeMillis() - startedAt) * 1000;
            return media == null ? t : Math.min(t, duration);
        }
        return mediaTime;
    }

    public int getState() {
        return state;
    }

    public long getDuration() {
        return duration;
    }

    public String getContentType() {
        return contentType;
    }

    public void setLoopCount(int count) {
        // plays once
    }

    public void addPlayerListener(PlayerListener listener) {
        if (listener != null) {
            listeners.addElement(listener);
        }
    }

    public void removePlayerListener(PlayerListener listener) {
        listeners.removeElement(listener);
    }

    public Control[] getControls() {
        Vector<Control> controls = new Vector<>();
        for (String name : new String[] {"VideoControl", "RecordControl", "VolumeControl"}) {
            if (getControl(name) != null) {
                controls.addElement(getControl(name));
            }
        }
        return controls.toArray(new Control[0]);
    }

    public Control getControl(String type) {
        checkRealized();
        String name = type.substring(type.lastIndexOf('.') + 1);
        if (name.equals("VideoControl") && camera) {
            return this;
        }
        if (name.equals("RecordControl") && microphone && media == null) {
            return this;
        }
        if (name.equals("VolumeControl") && media != null) {
            return this;
        }
        return null;
    }

    // VideoControl

    public Object initDisplayMode(int mode, Object arg) {
        if (mode != USE_GUI_PRIMITIVE || arg != null && !arg.equals("javax.microedition.lcdui.Item")) {
            throw new IllegalArgumentException("only USE_GUI_PRIMITIVE with an lcdui Item");
        }
        byte[] picture = media != null ? firstFrame() : encode(draw(width, height), "png");
        return new ImageItem(null, Image.createImage(picture, 0, picture.length), ImageItem.LAYOUT_CENTER, "camera");
    }

    public void setDisplayLocation(int x, int y) {
    }

    public void setDisplaySize(int width, int height) throws MediaException {
        this.width = width;
        this.height = height;
    }

    public void setDisplayFullScreen(boolean fullScreen) throws MediaException {
        throw new MediaException("no full screen viewfinder");
    }

    public int getDisplayWidth() {
        return width;
    }

    public int getDisplayHeight() {
        return height;
    }

    public void setVisible(boolean visible) {
    }

    public byte[] getSnapshot(String imageType) throws MediaException {
        checkRealized();
        String encoding = param(imageType, "encoding", "jpeg");
        if (encoding.startsWith("image/")) {
            encoding = encoding.substring(6);
        }
        if (!encoding.equals("jpeg") && !encoding.equals("png")) {
            throw new MediaException("unsupported snapshot encoding: " + imageType);
        }
        int w = Integer.parseInt(param(imageType, "width", "320"));
        int h = Integer.parseInt(param(imageType, "height", "240"));
        return encode(draw(w, h), encoding);
    }

    // RecordControl

    public void setRecordStream(OutputStream stream) {
        if (stream == null) {
            throw new IllegalArgumentException("no stream");
        }
        recordStream = stream;
    }

    public int setRecordSizeLimit(int size) throws MediaException {
        sizeLimit = size;
        return size;
    }

    public synchronized void startRecord() {
        if (recordStream == null) {
            throw new IllegalStateException("no record stream");
        }
        if (!recording) {
            recording = true;
            recordStart = state == STARTED ? System.currentTimeMillis() : -2;
            fire("recordStarted", new Long(getMediaTime()));
        }
    }

    public synchronized void stopRecord() {
        if (recording) {
            pauseRecording();
            recording = false;
            fire("recordStopped", new Long(getMediaTime()));
        }
    }

    public synchronized void commit() throws IOException {
        stopRecord();
        if (recordStream == null) {
            throw new IllegalStateException("no record stream");
        }
        byte[] file = contentType.equals("video/3gpp") ? threeGp(recorded) : amr(recorded);
        recordStream.write(file, 0, Math.min(file.length, sizeLimit));
        recordStream.flush();
        recorded = 0;
    }

    public synchronized void reset() throws IOException {
        recorded = 0;
        if (recording) {
            recordStart = state == STARTED ? System.currentTimeMillis() : -2;
        }
    }

    // VolumeControl

    public void setMute(boolean mute) {
        muted = mute;
    }

    public boolean isMuted() {
        return muted;
    }

    public int setLevel(int level) {
        this.level = Math.max(0, Math.min(100, level));
        return this.level;
    }

    public int getLevel() {
        return level;
    }

    // what the devices make

    private void pauseRecording() {
        if (recording && recordStart >= 0) {
            recorded += System.currentTimeMillis() - recordStart;
            recordStart = -2;
        }
    }

    private static BufferedImage draw(int w, int h) {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        for (int y = 0; y < h; y++) {
            g.setColor(new Color(90 + 100 * y / h, 150 + 80 * y / h, 255));
            g.drawLine(0, y, w, y);
        }
        long second = System.currentTimeMillis() / 1000;
        int sun = h / 5;
        g.setColor(Color.YELLOW);
        g.fillOval((int) (second % 60) * (w - sun) / 59, h / 10, sun, sun);
        g.setColor(new Color(60, 160, 60));
        g.fillRect(0, h * 3 / 4, w, h - h * 3 / 4);
        g.setColor(new Color(200, 80, 60));
        g.fillRect(w / 3, h / 2, w / 3, h / 4);
        g.setColor(new Color(120, 40, 30));
        g.fillPolygon(new int[] {w / 3 - w / 20, w / 2, 2 * w / 3 + w / 20}, new int[] {h / 2, h / 3, h / 2}, 3);
        g.dispose();
        return image;
    }

    private static byte[] encode(BufferedImage image, String format) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, format, out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] amr(long ms) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(AMR_MAGIC, 0, AMR_MAGIC.length);
        byte[] frame = new byte[FRAME_BYTES];
        frame[0] = 0x3C; // mode 7 (12.2 kbit/s), quality bit set
        for (long i = 0; i < ms / 20; i++) {
            out.write(frame, 0, frame.length);
        }
        return out.toByteArray();
    }

    private static byte[] threeGp(long ms) throws IOException {
        ByteArrayOutputStream mdat = new ByteArrayOutputStream();
        DataOutputStream frames = new DataOutputStream(mdat);
        for (long i = 0; i <= ms / 1000; i++) {
            byte[] jpeg = encode(draw(176, 144), "jpeg");
            frames.writeInt(jpeg.length);
            frames.write(jpeg);
        }
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(file);
        out.writeInt(20);
        out.writeBytes("ftyp3gp4");
        out.writeInt(0);
        out.writeBytes("3gp4");
        out.writeInt(8 + 108);
        out.writeBytes("moov");
        out.writeInt(108);
        out.writeBytes("mvhd");
        out.writeInt(0); // version, flags
        out.writeInt(0); // creation time
        out.writeInt(0); // modification time
        out.writeInt(1000); // time scale: ms
        out.writeInt((int) ms); // duration
        out.writeInt(0x00010000); // rate 1.0
        out.writeShort(0x0100); // volume 1.0
        out.write(new byte[10]);
        int[] matrix = {0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000};
        for (int m : matrix) {
            out.writeInt(m);
        }
        out.write(new byte[24]);
        out.writeInt(2); // next track id
        out.writeInt(8 + mdat.size());
        out.writeBytes("mdat");
        mdat.writeTo(out);
        return file.toByteArray();
    }

    private byte[] firstFrame() {
        int at = indexOf(media, "mdat".getBytes()) + 4;
        int n = (int) u32(media, at);
        byte[] jpeg = new byte[n];
        System.arraycopy(media, at + 4, jpeg, 0, n);
        return jpeg;
    }

    private static long amrFrames(byte[] data) {
        return (data.length - AMR_MAGIC.length) / FRAME_BYTES;
    }

    private void fire(String event, Object data) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.elementAt(i).playerUpdate(this, event, data);
        }
    }

    private void checkOpen() {
        if (state == CLOSED) {
            throw new IllegalStateException("closed");
        }
    }

    private void checkRealized() {
        checkOpen();
        if (state == UNREALIZED) {
            throw new IllegalStateException("not realized");
        }
    }

    private static String param(String params, String name, String otherwise) {
        if (params != null) {
            for (String pair : params.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return pair.substring(name.length() + 1);
                }
            }
        }
        return otherwise;
    }

    private static boolean startsWith(byte[] data, byte[] prefix, int at) {
        return indexOf(data, prefix) == at;
    }

    private static int indexOf(byte[] data, byte[] what) {
        for (int i = 0; i + what.length <= data.length && i < 256; i++) {
            int j = 0;
            while (j < what.length && data[i + j] == what[j]) {
                j++;
            }
            if (j == what.length) {
                return i;
            }
        }
        return -1;
    }

    private static long u32(byte[] data, int at) {
        return (data[at] & 0xFFL) << 24 | (data[at + 1] & 0xFFL) << 16 | (data[at + 2] & 0xFFL) << 8 | data[at + 3] & 0xFFL;
    }
}
