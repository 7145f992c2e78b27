package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.net.Socket;
import java.util.Random;

import javax.microedition.lcdui.Command;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.mg.ola.me.main.OlaMEMIDlet;

import stubs.OlaMoney;
import stubs.OlaServer;

// Jobs 10-13 over the stand-in Ola server: the phone is "an", "binh" a plain protocol client. A photo from the
// phone's camera is uploaded in chunks, offered to binh (39) and downloaded by him whole; the phone's album (23)
// lists it. A photo, an audio clip and a video from binh are offered to the phone and downloaded in chunks: the photo
// from the link in binh's chat (direct mode off) into the viewer, and forwarded; the clips, with direct mode on, after
// the prompt's "yes", play in the player form; the viewer's "send to friend" offers it to the friend picked. The viewer's report is counted and its remove of binh's file refused, the
// player's like and dislike count one vote, and the viewer's delete takes an's own photo out of his album. Then the rules:
// a download chunk other than the one asked for is dropped, and the upload's last answer (113 with the file id) ends the
// wait and names the file.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MediaTransferTest {
    static OlaServer server;
    static Socket binh;
    static PacketReader binhIn;
    static byte[] photo;
    static String anPhoto;
    static String binhPhoto;

    @BeforeClass
    public static void start() throws Exception {
        server = new OlaServer(0).start();
        binh = new Socket("127.0.0.1", server.port());
        // A 10 s read timeout makes next() throw instead of blocking when a packet never comes.
        binh.setSoTimeout(10000);
        binhIn = new PacketReader(binh.getInputStream());
        // Set before an registers, so the VIP in cd_ can be paid for; removed again in stop().
        OlaMoney.START.put("an", 100L); // Ken for cd_'s VIP
        send(new Request("register").put("user", "an").put("password", "secret1"));
        send(new Request("register").put("user", "binh").put("password", "secret1"));
        // Binh is logged in, and that answer read, before the phone connects.
        send(new Request("login").put("user", "binh").put("password", "secret1"));
        next(97);
        Phone.startAtLogin(server.port());
        OlaSessionTest.logIn("an", "secret1");
        OlaSessionTest.until("logged in", 10, () -> AppController.getInstance().ready);
    }

    @AfterClass
    public static void stop() throws Exception {
        OlaMoney.START.remove("an");
        binh.close();
        server.close();
    }

    static void send(Request r) throws Exception {
        OutputStream out = binh.getOutputStream();
        out.write(AppController.encode(r));
        out.flush();
    }

    /**
     * Skips every other packet type; with the socket timeout it throws after 10 s of silence.
     */
    static Packet next(int type) throws Exception {
        Packet p;
        while ((p = binhIn.read()).type != type) {
            // not looked at here
        }
        return p;
    }

    @Test
    public void a_aPhotoFromTheCameraReachesTheContactWholeAndIsInTheAlbum() throws Exception {
        new MediaMenuAction(1).run(); // the chat's "Camera"
        CameraScreen camera = (CameraScreen) Ui.pendingScreen;
        camera.commandAction(new Command(Strings.getInstance().confirmLabel, 4, 1), null);
        camera.onTick();
        // Kept for b_, where binh sends the same photo back.
        byte[] jpeg = photo = CameraScreen.imageData;
        final AnsiCode[][] album = new AnsiCode[1][];
        // This browser keeps the file list the album shows, so the test can check it.
        Ui.fileBrowser = new Ui.FileBrowser() {
            public void showFiles(String folderId, AnsiCode[] files) {
                album[0] = files;
            }

            public void addFile(AnsiCode file, String folderId) {
            }
        };
        // The upload action takes the recipient's name from the input box.
        Ui.inputBox.setText("binh");
        new SendImageAction(null).run(); // "send to": upload, then the offer to binh

        Packet offer = next(39);
        assertEquals("an", offer.getString((short) 7));
        String title = anPhoto = offer.getString((short) 24);
        assertEquals(1, AnsiCode.typeOf(title));
        send(new Request("file").put("fileName", title));
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        Packet chunk = next(114);
        // Field 213 gives the chunk count and 214 the index of each chunk; binh asks for i + 1
        // until index total - 1 has come.
        int total = Command2.toShort(chunk.getBytes((short) 213));
        for (int i = 0;; i++) {
            assertEquals(i, Command2.toShort(chunk.getBytes((short) 214)));
            got.write(chunk.getBytes((short) 23));
            if (i == total - 1) {
                break;
            }
            send(new Request("chunk").put("kind", 0).put("index", i + 1));
            chunk = next(114);
        }
        assertArrayEquals(jpeg, got.toByteArray());
        // The photo must be larger than one chunk, so the loops above run more than once.
        assertTrue("more than one chunk each way", total > 1);
        OlaSessionTest.until("the album", 10, () -> album[0] != null && album[0].length == 1);
        assertEquals(title, album[0][0].title);
    }

    @Test
    public void b_aPhotoFromTheContactOpensInTheViewerAndGoesOnAudioAndVideoPlay() throws Exception {
        Settings.confirmDownloads = false;
        byte[] amr = clip("#!AMR\n", 9000);
        // A 3GP header: box size 24, then "ftyp3gp4".
        byte[] video = clip("\0\0\0\u0018ftyp3gp4", 13000);
        for (byte[] data : new byte[][] {photo, amr, video}) {
            // Content codes used here: 1 photo, 3 audio, 2 video.
            int code = data == photo ? 1 : data == amr ? 3 : 2;
            // Chunks of 4096, rounded up: 9000 bytes give 3 chunks, 13000 give 4.
            int count = (data.length + 4095) / 4096;
            send(new Request("upload").put("chunkCount", count).put("chunkNumber", 1).put("contentCode", code)
                    .put("totalSize", data.length).put("transferMode", 0).put("secure", false));
            Packet ack;
            // The server keeps asking for the chunk indexed in field 214 until an answer carries
            // the file id in 212.
            while ((ack = next(113)).getBytes((short) 212) == null) {
                int i = Command2.toShort(ack.getBytes((short) 214));
                // The last part is shorter: 9000 - 2 * 4096 = 808 bytes.
                byte[] part = new byte[Math.min(4096, data.length - i * 4096)];
                System.arraycopy(data, i * 4096, part, 0, part.length);
                send(new Request("uploadChunk").put("index", i).put("data", part));
            }
            send(new Request("fileTo").put("recipient", "an").put("fileName", ack.getString((short) 24)));

            if (code == 1) { // direct mode off: a link in binh's chat, opened from the message
                OlaSessionTest.until("the link in the chat", 10, () -> link(Ui.chats.findChat("binh", (short) 0)) != null);
                new PlaylistRefresh(Ui.chats.findChat("binh", (short) 0), link(Ui.chats.findChat("binh", (short) 0))).run(); // "View picture"
                Settings.confirmDownloads = true;
            } else {
                OlaSessionTest.until("the file prompt", 10, () -> {
                    String d = OlaSessionTest.dialog();
                    return d != null && d.startsWith("binh");
                });
                Ui.canvas.keyPressed(-5); // yes
            }
            if (code == 1) {
                OlaSessionTest.until("the viewer", 10, () -> Ui.getCurrentScreen() instanceof PictureViewerScreen);
                // The viewer's bytes are in Settings.soundData, and they must match what binh
                // uploaded.
                assertArrayEquals(data, Settings.soundData);
                binhPhoto = ack.getString((short) 24);
                Ui.inputBox.setText("binh");
                new ForwardConfirmAction(null).run(); // the viewer's "forward"
                assertEquals(ack.getString((short) 24), next(39).getString((short) 24));
                continue;
            }
            OlaSessionTest.until("the player form", 10, () -> OlaMEMIDlet.display.getCurrent() instanceof MediaPlayerForm
                    && Ui.playingMedia != null && Ui.playingMedia.type == code);
            assertArrayEquals(data, Ui.playingMedia.data);
            // Back to the canvas, and the clip cleared, so the next round waits for its own clip.
            OlaMEMIDlet.display.setCurrent(Ui.canvas);
            Ui.playingMedia = null;
        }
    }

    @Test
    public void ba_theViewersSendToFriendOffersThePictureToTheFriendPickedFromTheBuddyList() throws Exception {
        AppController.getInstance().addFriend("binh", "Friends", (short) 0);
        // The friend choice in ba_ depends on binh being in the buddy list.
        OlaSessionTest.until("binh in the buddy list", 10, () -> Ui.mainView.list.getSelection() != null);
        // Cleared so that the wait below sees the photo that has just been opened.
        Settings.soundData = null;
        AppController.getInstance().openItem(binhPhoto); // binh's photo in the viewer again
        OlaSessionTest.until("the photo in the viewer", 10, () -> java.util.Arrays.equals(photo, Settings.soundData));
        new LoadAction().run(); // the viewer's "Send to friend"
        OlaSessionTest.until("the friend choice", 10, () -> "Chon ban be".equals(OlaSessionTest.dialog()));
        Ui.canvas.keyPressed(-2); // from the choice (binh) down to "Send"
        Ui.canvas.keyPressed(-5);
        assertEquals(binhPhoto, next(39).getString((short) 24));
        note("@binh");
    }

    // "Xem nick khac...": binh's picture (his last photo) comes in chunks (94) with his commands; "Chat" opens his chat
    @Test
    public void bb_anotherNicksPictureOpensAndItsChatCommandOpensTheChat() throws Exception {
        // Both are cleared so that the waits below can only see binh's picture.
        CameraScreen.image = null;
        Settings.soundData = null; // (no file opened: bd_ keeps the picture itself)
        new ShowMenuAction().run();
        Ui.nameField.setText("binh");
        new ConfirmGoAction(null).run();
        OlaSessionTest.until("binh's picture", 10, () -> Ui.getCurrentScreen() instanceof PictureViewerScreen && CameraScreen.image != null);
        Screen picture = Ui.getCurrentScreen();
        assertEquals(2, PictureViewerScreen.screenMode);
        assertEquals("binh", PictureViewerScreen.userName);
        new OpenChatAction(null).run();
        OlaSessionTest.until("binh's chat", 10, () -> Ui.getCurrentScreen() == Ui.chatScreen && "binh".equals(Ui.chatScreen.currentContact.id));
        // Leaving the picture must not leave that screen suspended.
        assertFalse(picture.isSuspended());
    }

    // the viewer's "Luu" -> "Dong y" (an is no VIP) on binh's picture (bb_): the picture shown is kept, the start-up picture ("Da luu")
    @Test
    public void bd_theViewersSaveKeepsThePictureShown() throws Exception {
        new SavePictureAction().run();
        note("Da luu");
        // Same record key that cd_ reads after its own save.
        assertArrayEquals(photo, Navigator.getInstance().readBytes("1204"));
    }

    // the chat's last message if it names a file, or null
    private static ChatTextItem link(ChatView view) {
        // A chat that does not exist yet, or has no messages, yields null, so until() keeps
        // waiting.
        if (view == null || view.messages.size() == 0) {
            return null;
        }
        ChatTextItem item = (ChatTextItem) view.messages.get(view.messages.size() - 1);
        return item.getMeta() != null ? item : null;
    }

    private static byte[] clip(String head, int size) throws Exception {
        byte[] b = new byte[size];
        // Seeding with the size gives the same bytes each run; the header then overwrites the
        // first bytes.
        new Random(size).nextBytes(b);
        byte[] h = head.getBytes("ISO-8859-1");
        System.arraycopy(h, 0, b, 0, h.length);
        return b;
    }

    @Test
    public void c_theViewerAndPlayerRequestsAreAnsweredFromWhatTheServerKeeps() throws Exception {
        // The viewer's report and remove act on CameraScreen.fileName.
        CameraScreen.fileName = binhPhoto;
        new ReportPictureAction().run();
        note("Da bao cao " + binhPhoto + " (1)");
        new RemovePictureAction().run(); // binh's file, not an's
        note(Strings.getInstance().code8Message);

        MediaPlayerForm player = new MediaPlayerForm("clip", new AnsiCode(), new byte[0], (short) 1, (short) 13);
        player.commandAction(new Command(Strings.getInstance().like, Command.ITEM, 6), player); // the clip an played last
        note(": 1 thich, 0 khong thich");
        player.commandAction(new Command(Strings.getInstance().dislike, Command.ITEM, 7), player);
        note(": 0 thich, 1 khong thich");

        final AnsiCode[][] album = new AnsiCode[1][];
        Ui.fileBrowser = new Ui.FileBrowser() {
            public void showFiles(String folderId, AnsiCode[] files) {
                // Turns null into an empty list so that the wait below ends.
                album[0] = files != null ? files : new AnsiCode[0]; // an empty album comes as null
            }

            public void addFile(AnsiCode file, String folderId) {
            }
        };
        CameraScreen.fileName = anPhoto;
        new DeleteAction().run();
        OlaSessionTest.until("the album without it", 10, () -> album[0] != null && album[0].length == 0);
    }

    // waits for a note ending with that text, then closes it
    private static void note(String text) throws Exception {
        // endsWith lets a note match whatever comes before the text, such as a file name.
        OlaSessionTest.until(text, 10, () -> OlaSessionTest.dialog() != null && OlaSessionTest.dialog().endsWith(text));
        Ui.closeDialog();
    }

    // job 11 in a chat: the recorder's "Tai len" offers the clip to the chat's contact ("Da gui"); its "Gui" only uploads
    // ("Da tai len"), and OK there keeps the user where he was, logged in (the login form is for a closed session)
    @Test
    public void ca_aClipRecordedInAChatReachesTheContactAndAfterAnUploadTheScreenStays() throws Exception {
        Ui.openChat("binh");
        new MediaMenuAction(2).run(); // the chat's "Ghi am"
        RecorderForm recorder = (RecorderForm) Ui.audioRecorder;
        recorder.commandAction(recorder.startRecordCmd, recorder);
        OlaSessionTest.until("recording", 10, () -> recorder.recordControl != null);
        Thread.sleep(500);
        recorder.commandAction(recorder.recordCmd, recorder);
        OlaSessionTest.until("the clip", 10, () -> recorder.audioData != null);
        byte[] clip = recorder.audioData;
        Screen chat = Ui.getCurrentScreen();
        recorder.commandAction(recorder.uploadCmd, recorder);
        assertEquals(3, AnsiCode.typeOf(next(39).getString((short) 24)));
        note("Da gui");

        // Put back so that "Gui" uploads the same clip whatever "Tai len" left in audioData.
        recorder.audioData = clip;
        recorder.commandAction(recorder.sendCmd, recorder);
        OlaSessionTest.until("Da tai len", 10, () -> "Da tai len".equals(OlaSessionTest.dialog()));
        Ui.canvas.keyPressed(-5); // OK
        OlaSessionTest.until("the chat again", 10, () -> !(Ui.getCurrentScreen() instanceof InputDialog));
        assertSame(chat, Ui.getCurrentScreen());
        assertFalse(chat.isSuspended());
    }

    // the camera's "Tai len": uploaded, then posted on the own page (113 with its expiry: the own album takes it, "Da tai
    // len"); a second "Tai len" posts it again
    @Test
    public void cb_theCameraUploadPostsThePhotoOnTheOwnPage() throws Exception {
        new MediaMenuAction(1).run();
        CameraScreen camera = (CameraScreen) Ui.pendingScreen;
        camera.commandAction(new Command(Strings.getInstance().confirmLabel, 4, 1), null);
        camera.onTick();
        final int[] posted = new int[1];
        Ui.fileBrowser = new Ui.FileBrowser() {
            public void showFiles(String folderId, AnsiCode[] files) {
            }

            public void addFile(AnsiCode file, String folderId) {
                posted[0]++;
            }
        };
        // The count must be exactly i in each round, so the second "Tai len" really posts again.
        for (int i = 1; i <= 2; i++) {
            new UploadAction(camera).run();
            OlaSessionTest.until("Da tai len", 10, () -> "Da tai len".equals(OlaSessionTest.dialog()));
            assertEquals(i, posted[0]);
            Ui.canvas.keyPressed(-5); // OK
            OlaSessionTest.until("the photo again", 10, () -> Ui.getCurrentScreen() == camera && !camera.isSuspended());
        }
    }

    // the camera in binh's chat: "Gui" after "Luu len Ola" offers the uploaded photo to binh, and "Menu"'s "Gui anh nay?"
    // -> "Dong y" sends a new one as "Gui" does
    @Test
    public void cc_theCamerasSendAfterAnUploadAndItsMenusSendReachTheContact() throws Exception {
        Ui.openChat("binh");
        for (int i = 0; i < 2; i++) {
            new MediaMenuAction(1).run();
            CameraScreen camera = (CameraScreen) Ui.pendingScreen;
            camera.commandAction(new Command(Strings.getInstance().confirmLabel, 4, 1), null);
            camera.onTick();
            if (i == 0) {
                new SaveAction(camera).run();
                note("Da tai len");
                new PickSourceConfirmAction(new PickSourceAction(camera)).run();
            } else {
                new ConfirmChoiceAction(null).run();
            }
            // The offer binh gets must name the file the camera holds.
            String title = next(39).getString((short) 24);
            note(i == 0 ? "Da chia se anh" : "Da gui");
            assertEquals(CameraScreen.fileName, title);
        }
    }

    // a VIP (bought with the test's Ken): the viewer's "Luu" asks "Luu thay doi?", and "Dong y" keeps the nick's picture
    // shown, here an's own (the photo cc_ sent last), as bd_ keeps binh's
    @Test
    public void cd_aVipsSaveKeepsThePictureShownToo() throws Exception {
        // The photo cc_ took last, which the save must keep.
        byte[] last = CameraScreen.imageData;
        Client.getInstance().requestVip("an");
        // Settings.saving turns true once the VIP has been granted.
        OlaSessionTest.until("VIP", 10, () -> Settings.saving);
        CameraScreen.image = null;
        new ShowMenuAction().run();
        Ui.nameField.setText("an");
        new ConfirmGoAction(null).run();
        OlaSessionTest.until("an's picture", 10, () -> Ui.getCurrentScreen() instanceof PictureViewerScreen && CameraScreen.image != null);
        new SavePictureAction().run();
        OlaSessionTest.until("Luu thay doi?", 10, () -> Strings.get().saveConfirmText.equals(OlaSessionTest.dialog()));
        Ui.canvas.keyPressed(-5); // Dong y
        note("Da luu");
        assertArrayEquals(last, Navigator.getInstance().readBytes("1204"));
    }

    @Test
    public void d_aChunkNotAskedForIsDroppedAndTheLastUploadAnswerNamesTheFile() throws Exception {
        PipedOutputStream in = new PipedOutputStream();
        PacketDispatcher dispatcher = new PacketDispatcher(new PipedInputStream(in, 1 << 16));
        dispatcher.listener = new ChatScreenController();
        AppController.getInstance().downloading = true;
        AppController.getInstance().downloadChunkId = 0;
        Settings.downloadOffset = 0;
        FieldWriter late = new FieldWriter();
        // Index 1 while chunk 0 is the one asked for: it must not move downloadOffset.
        late.addBytes((short) 214, new byte[] {0, 1});
        late.addBytes((short) 23, new byte[100]);
        in.write(late.toFrame(114));

        CameraScreen.uploadPurpose = 0;
        AppController.getInstance().waitingForMedia = true;
        FieldWriter done = new FieldWriter();
        // The final upload answer: file id "7" in 212, the name in 24, the size 5000 in 37.
        done.addString((short) 212, "7");
        done.addString((short) 24, "_P7.jpg");
        done.addBytes((short) 37, Command2.toBytes(5000));
        in.write(done.toFrame(113));
        // One flush after both frames; the dispatcher reads them in order, so once waitingForMedia
        // clears, the stray chunk has been handled too.
        in.flush();
        OlaSessionTest.until("the upload answered", 10, () -> !AppController.getInstance().waitingForMedia);
        assertEquals("_P7.jpg", CameraScreen.fileName);
        assertTrue(CameraScreen.uploadDone);
        assertEquals("the early chunk was dropped", 0, Settings.downloadOffset);
        assertFalse(AppController.getInstance().isTransferBusy());
        dispatcher.close();
    }

    // the connection lost during an upload ends it: a file upload after it is not held back as one under way
    @Test
    public void e_aConnectionLostDuringAnUploadLeavesNoUploadUnderWay() throws Exception {
        // 40000 bytes is 10 chunks of 4096, more than one, so an upload is still open when the
        // server closes.
        AppController.getInstance().upload(new byte[40000], (short) 1, true);
        // This closes the shared server, and e_ sorts last under NAME_ASCENDING, so no other test
        // runs after it.
        server.close();
        OlaSessionTest.until("the connection lost", 30, () -> !AppController.getInstance().ready);
        assertFalse(AppController.getInstance().isTransferBusy());
    }
}
