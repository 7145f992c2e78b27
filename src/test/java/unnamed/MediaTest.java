package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.lang.reflect.Constructor;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.TextBox;
import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.device.DeviceFactory;
import org.microemu.device.InputMethod;

import com.mg.ola.me.main.OlaMEMIDlet;

// Jobs 10-13 on the phone's side: the camera screen takes a picture through the (stand-in) camera, the recorders
// record and play back through the (stand-in) microphone, a received clip plays in the player form (and after a
// comment from it the keys reach the canvas again), a download of
// 100 KB or more asks before it goes on, downloaded media is kept in the RMS cache; a photo too large to show leaves the
// camera screen's keys working, the recorder's Stop ends the playback, a cache index over 1500 bytes is read by the next session.
public class MediaTest {

    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
    }

    @Test
    public void cameraScreenTakesAJpegAndShowsItScaledToTheScreen() throws Exception {
        CameraScreen camera = new CameraScreen(null, true);
        Ui.pendingScreen = camera;
        // Command type 4 is Command.OK in MIDP.
        camera.commandAction(new Command(Strings.getInstance().confirmLabel, 4, 1), null);
        // The tick takes the snapshot that imageData then holds.
        camera.onTick();
        byte[] jpeg = CameraScreen.imageData;
        assertNotNull("snapshot kept for the upload", jpeg);
        // A JPEG starts with the marker FF D8.
        assertEquals(0xFFD8, (jpeg[0] & 0xFF) << 8 | jpeg[1] & 0xFF);
        // Comparing the pixel area lets an upright photo pass after it has been turned.
        assertTrue("scaled to the screen (turned when upright)", CameraScreen.image.getWidth() * CameraScreen.image.getHeight() <= camera.width * camera.height);
    }

    @Test
    public void recorderRecordsAmrAndPlaysItBackToTheEnd() throws Exception {
        RecorderForm recorder = new RecorderForm();
        recorder.commandAction(recorder.startRecordCmd, recorder);
        // Waits up to 5 s for recording to start, then records for about 500 ms.
        for (int i = 0; i < 50 && recorder.recordControl == null; i++) {
            Thread.sleep(100);
        }
        Thread.sleep(500);
        recorder.commandAction(recorder.recordCmd, recorder);
        for (int i = 0; i < 50 && recorder.audioData == null; i++) {
            Thread.sleep(100);
        }
        assertEquals("#!AMR\n", new String(recorder.audioData, 0, 6, "ISO-8859-1"));
        // 500 ms is 25 AMR frames of 20 ms at 32 bytes each; more than 6 + 20 * 32 = 646 bytes
        // leaves room for startup loss.
        assertTrue("about 25 frames of 20 ms", recorder.audioData.length > 6 + 20 * 32);

        recorder.commandAction(recorder.playCmd, recorder);
        assertEquals(javax.microedition.media.Player.STARTED, recorder.player.getState());
        // Waits up to 5 s for the player to leave STARTED at the end of the media.
        for (int i = 0; i < 50 && recorder.player.getState() == javax.microedition.media.Player.STARTED; i++) {
            Thread.sleep(100);
        }
        assertTrue("end of media shows the summary again", ((javax.microedition.lcdui.StringItem) recorder.get(0)).getText().indexOf("KB") > 0);
    }

    @Test
    public void videoRecorderRecords3gpAndShowsItsFrameOnPlayback() throws Exception {
        RecorderForm2 recorder = new RecorderForm2();
        recorder.commandAction(new Command(Strings.get().recordLabel, 4, 0), recorder);
        Thread.sleep(1200);
        recorder.commandAction(new Command(Strings.get().stopLabel, 4, 0), recorder);
        for (int i = 0; i < 50 && recorder.recordedData == null; i++) {
            Thread.sleep(100);
        }
        // In a 3GP file, bytes 4 to 11 hold "ftyp" and the brand.
        assertEquals("ftyp3gp4", new String(recorder.recordedData, 4, 8, "ISO-8859-1"));

        // Command type 8 is Command.ITEM.
        recorder.commandAction(new Command(Strings.get().playLabel, 8, 1), recorder);
        assertTrue("the video's frame", recorder.get(0) instanceof ImageItem);
    }

    @Test
    public void aReceivedClipOpensInThePlayerFormAndPlaysAndAfterACommentKeysReachTheCanvas() throws Exception {
        AnsiCode clip = new AnsiCode();
        clip.type = 3;
        clip.title = "hello.amr";
        // The 6-byte AMR header followed by 10 zeroed 32-byte frames.
        clip.data = new byte[6 + 10 * 32];
        System.arraycopy("#!AMR\n".getBytes("ISO-8859-1"), 0, clip.data, 0, 6);
        new ChatScreenController().signalPeerAlt(clip);
        MediaPlayerForm form = shown(MediaPlayerForm.class);
        form.commandAction(form.playCommand, form);
        String status = ((javax.microedition.lcdui.StringItem) form.get(0)).getText();
        assertTrue(status, status.indexOf(Strings.getInstance().play) > 0);

        // a comment from the player ("Da gui" shows in an Alert), then back: no text box holds the keys any more
        form.commandAction(new Command(Strings.getInstance().send, Command.ITEM, 3), form);
        TextBox box = shown(TextBox.class);
        box.setString("hay");
        new TextBoxListener(form, box).commandAction(new Command(Strings.getInstance().ok, Command.ITEM, 0), box);
        form.commandAction(new Command(Strings.getInstance().back, Command.BACK, 1), form);
        shown(UiCanvas.class);
        Thread.sleep(300);
        // INPUT_NONE means no text field still holds the key input.
        assertEquals("keys go to the canvas", InputMethod.INPUT_NONE, DeviceFactory.getDevice().getInputMethod().getInputMode());
    }

    @Test
    public void aDownloadOf100KbOrMoreAsksBeforeTheNextChunk() throws Exception {
        PipedOutputStream server = new PipedOutputStream();
        // The pipe buffers 64 KB, so a frame with a 4 KB chunk can be written before the
        // dispatcher reads it.
        PacketDispatcher dispatcher = new PacketDispatcher(new PipedInputStream(server, 1 << 16));
        dispatcher.listener = new ChatScreenController();
        AppController.getInstance().downloading = true;
        AppController.getInstance().downloadChunkId = 0;
        FieldWriter chunk0 = new FieldWriter();
        // Field 214 is chunk index 0 and 213 the chunk count 25; 25 * 4096 = 102400, the size in
        // field 37, which is exactly 100 KB.
        chunk0.addBytes((short) 214, new byte[] {0, 0});
        chunk0.addBytes((short) 213, new byte[] {0, 25});
        chunk0.addBytes((short) 37, Command2.toBytes(102400));
        chunk0.addString((short) 24, "big.3gp");
        chunk0.addBytes((short) 23, new byte[4096]);
        server.write(chunk0.toFrame(114));
        server.flush();

        for (int i = 0; i < 50 && !(Ui.getCurrentScreen() instanceof InputDialog); i++) {
            Thread.sleep(100);
        }
        assertTrue("asked first", Ui.getCurrentScreen() instanceof InputDialog);
        // downloadChunkId stays 0 until the user agrees; the OK moves it to 1.
        assertEquals("no chunk asked for yet", 0, AppController.getInstance().downloadChunkId);
        new SizeAcceptAction(null).run();
        assertEquals("OK asks for the next chunk", 1, AppController.getInstance().downloadChunkId);
        dispatcher.close();
    }

    @Test
    public void downloadedMediaIsCachedInRmsAndReadByTheNextSession() throws Exception {
        AnsiCode picture = new AnsiCode();
        picture.title = "photo-a.jpg";
        picture.data = new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2, 3};
        Navigator.getInstance().saveEntry(picture);

        // A Navigator built through its private constructor holds nothing in memory, so readBytes
        // has to use the RMS cache.
        Constructor<Navigator> next = Navigator.class.getDeclaredConstructor();
        next.setAccessible(true);
        assertArrayEquals(picture.data, next.newInstance().readBytes("photo-a.jpg"));
    }

    @Test
    public void aPhotoTooLargeToShowLeavesTheCameraScreensKeysWorking() throws Exception {
        int limit = Ui.maxImageBytes;
        Settings.columns = 3; // the photo size 640x480: too many pixels to scale, so it is uploaded unshown
        CameraScreen camera = new CameraScreen(null, true);
        Ui.pendingScreen = camera;
        camera.commandAction(new Command(Strings.getInstance().confirmLabel, 4, 1), null);
        camera.onTick();
        Settings.columns = 0;
        Ui.maxImageBytes = limit;
        assertNull(CameraScreen.image);
        // With the image null, the key must not throw.
        camera.keyPressed(-2);
    }

    @Test
    public void theRecordersStopEndsThePlayback() throws Exception {
        RecorderForm recorder = new RecorderForm();
        // 100 frames of 20 ms keep the clip playing when Stop comes.
        recorder.audioData = new byte[6 + 100 * 32]; // two seconds
        System.arraycopy("#!AMR\n".getBytes("ISO-8859-1"), 0, recorder.audioData, 0, 6);
        recorder.commandAction(recorder.playCmd, recorder);
        Player playback = recorder.player;
        recorder.commandAction(recorder.stopCmd, recorder);
        assertEquals(Player.CLOSED, playback.getState());
    }

    @Test
    public void aCacheIndexOfManyTitlesOver1500BytesIsReadByTheNextSession() throws Exception {
        AnsiCode picture = new AnsiCode();
        picture.data = new byte[] {1, 2, 3};
        for (int i = 0; i < 20; i++) {
            // Twenty long titles with non-ASCII letters make the cache index longer than 1500
            // bytes.
            picture.title = "ảnh chụp ở Hà Nội, tháng " + i + " năm nay.jpg";
            Navigator.getInstance().saveEntry(picture);
        }
        Constructor<Navigator> next = Navigator.class.getDeclaredConstructor();
        next.setAccessible(true);
        // The last title is read, so the index has to be whole right to its end.
        assertArrayEquals(picture.data, next.newInstance().readBytes(picture.title));
    }

    // the MIDP screen on the phone's display once it has been switched to
    private static <T> T shown(Class<T> type) throws InterruptedException {
        // Waits up to 3 s for the display to switch.
        for (int i = 0; i < 30 && !type.isInstance(OlaMEMIDlet.display.getCurrent()); i++) {
            Thread.sleep(100);
        }
        return type.cast(OlaMEMIDlet.display.getCurrent());
    }
}
