package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Form;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.mg.ola.me.main.OlaMEMIDlet;

import stubs.OlaMoney;
import stubs.OlaServer;
import stubs.SmsOutbox;

// Job 20 (Ken and VIP) against the stand-in Ola server: the phone is "ana", "binh" a plain protocol client; each gets
// 100 Ken from the test (new accounts have none). A transfer moves Ken from ana to binh; binh's Onion sticker (34)
// reaches ana, whose own is refused until she registers (a wrong code is a donation SMS only); a non-number or an amount above the balance moves nothing; a Ken top-up ("Nap Ken") or VIP renewal SMS leaves but
// nothing comes back, so the balance and the VIP state stay as they were.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MoneyTest {
    static OlaServer server;
    static Socket binh;
    static PacketReader binhIn;

    @BeforeClass
    public static void logIn() throws Exception {
        // Put in before the accounts are registered, since new accounts start with no Ken and
        // every amount below counts from 100.
        OlaMoney.START.put("ana", 100L);
        OlaMoney.START.put("binh", 100L);
        server = new OlaServer(0).start();
        binh = new Socket("127.0.0.1", server.port());
        binhIn = new PacketReader(binh.getInputStream());
        for (String id : new String[] {"ana", "binh"}) {
            binh.getOutputStream().write(AppController.encode(new Request("register").put("user", id).put("password", "secret1")));
            // Waiting for each register's answer of type 12 keeps both registers ahead of binh's
            // login.
            next(12);
        }
        binh.getOutputStream().write(AppController.encode(new Request("login").put("user", "binh").put("password", "secret1")));
        // Field 59 of binh's type-8 packet is his balance: 100 at login, 130 after ana's 30.
        assertEquals(100, Command2.toLong(next(8).getBytes((short) 59)));
        Phone.startAtLogin(server.port());
        OlaSessionTest.logIn("ana", "secret1");
        OlaSessionTest.until("ana's balance", 10, () -> Ui.balance == 100);
        // The first-start prompts may open after the balance shows, so the pause lets them all
        // open before they are closed.
        Thread.sleep(1000);
        while (OlaSessionTest.dialog() != null) { // the first-start prompts
            Ui.closeDialog();
        }
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    // binh's next packet of that type (others are skipped)
    static Packet next(int type) throws IOException {
        // A ten-second timeout makes a packet that never comes fail the test with
        // SocketTimeoutException instead of blocking it.
        binh.setSoTimeout(10000);
        Packet p;
        do {
            p = binhIn.read();
        } while (p.type != type);
        return p;
    }

    // ana's Ken dialog in a chat with binh: the amount, a note, Send
    static void transfer(String amount) {
        GameScreen chat = new GameScreen();
        chat.currentContact = new UserRecord();
        chat.currentContact.setName("binh");
        ConfirmTradeDialog dialog = new ConfirmTradeDialog(chat);
        dialog.run();
        Ui.inputField.setText(amount);
        Ui.secondInputField.setText("tet");
        new ConfirmTradeListener(dialog).run();
    }

    @Test
    public void a_transferMovesKenFromAnaToBinh() throws Exception {
        transfer("30");
        assertEquals(130, Command2.toLong(next(8).getBytes((short) 59)));
        // The type-123 packet tells binh who sent how much: field 7 is the sender and field 17 the
        // amount.
        Packet done = next(123);
        assertEquals("ana", done.getString((short) 7));
        assertEquals(30, Command2.toLong(done.getBytes((short) 17)));
        // 100 − 30 = 70 on ana's side.
        OlaSessionTest.until("ana's balance", 10, () -> Ui.balance == 70);
        OlaSessionTest.until("the transfer notice", 10, () -> ("@ana " + Strings.get().transferText + " 30 Ken").equals(OlaSessionTest.dialog()));
        Ui.closeDialog();
        Ui.closeDialog();
    }

    @Test
    public void ab_anOnionStickerComesInButGoesOutOnlyRegistered() throws Exception {
        binh.getOutputStream().write(AppController.encode(new Request("code").put("name", "ana").put("code", "1003hi")));
        OlaSessionTest.until("binh's sticker in a chat", 10, () -> Ui.chats.findChat("binh", (short) 0) != null
                && ChatTest.texts(Ui.chats.findChat("binh", (short) 0)).contains("hi"));
        Ui.chats.openChat(Ui.chats.findChat("binh", (short) 0).contact, true);
        ConfirmCodeDialog dialog = new ConfirmCodeDialog(Ui.chatScreen);
        new ConfirmCodeListener(dialog).run(); // not registered: refused, with the way to register
        OlaSessionTest.until("register first", 10, () -> Strings.get().loginRequired.equals(OlaSessionTest.dialog()));
        // Cleared so the size check below counts only this SMS.
        SmsOutbox.sent.clear();
        Ui.canvas.keyPressed(-5); // Register: a code, here a wrong one, is a donation SMS
        Ui.inputField.setText("1234");
        new DonateCheckTask(null).run();
        OlaSessionTest.until("the donation SMS", 10, () -> SmsOutbox.sent.size() == 1);
        assertArrayEquals(new String[] {"8731", "DONATE 1234"}, SmsOutbox.sent.get(0));
        OlaSessionTest.until("sent", 10, () -> Strings.get().requestSentMessage.equals(OlaSessionTest.dialog()));
        Ui.closeDialog();
        assertEquals(null, OlaSessionTest.dialog());
        new ConfirmCodeListener(dialog).run(); // still refused
        OlaSessionTest.until("still register first", 10, () -> Strings.get().loginRequired.equals(OlaSessionTest.dialog()));
        // A wrong code leaves ana unregistered, so the sticker stays refused.
        assertFalse(Settings.initialized);
        Ui.closeDialog();
    }

    @Test
    public void b_notANumberOrMoreThanTheBalanceMovesNothing() throws Exception {
        long balance = Ui.balance;
        // A letter O in place of a zero is not a number, so the dialog stays on its prompt.
        transfer("3O");
        assertTrue("still asking", OlaSessionTest.dialog().startsWith(Strings.get().tradePrompt));
        Ui.closeDialog();
        // One Ken more than ana holds must be refused.
        transfer(String.valueOf(balance + 1));
        OlaSessionTest.until("not enough Ken", 10, () -> OlaSessionTest.dialog() != null && OlaSessionTest.dialog().startsWith(Strings.get().code39Message));
        SmsOutbox.sent.clear();
        Ui.canvas.keyPressed(-5); // "Nap Ken": the top-up SMS, which pays nothing
        OlaSessionTest.until("the Ken SMS", 10, () -> SmsOutbox.sent.size() == 1);
        assertArrayEquals(new String[] {"8731", "NAP ana"}, SmsOutbox.sent.get(0));
        OlaSessionTest.until("sent", 10, () -> Strings.get().requestSentMessage.equals(OlaSessionTest.dialog()));
        Ui.closeDialog();
        // The top-up SMS brings no answer, so ana's balance is unchanged.
        assertEquals(balance, Ui.balance);
        // Half a second of silence on binh's socket is required; any packet, a new balance
        // included, fails the test.
        binh.setSoTimeout(500);
        try {
            throw new AssertionError("binh got packet " + binhIn.read().type);
        } catch (SocketTimeoutException nothingCame) {
            // binh's balance did not change
        }
    }

    @Test
    public void c_aVipNearItsEndRenewsBySmsAndStaysUnpaid() throws Exception {
        SmsOutbox.sent.clear();
        long balance = Ui.balance;
        // 2 × 86400000 ms = 2 days, close enough to the end for the renewal prompt.
        Ui.packetListener.signalId(2 * 86400000L); // the login answer's VIP time left: 2 days
        OlaSessionTest.until("the renewal prompt", 10, () -> Strings.get().expiryPrompt.equals(OlaSessionTest.dialog()));
        Ui.canvas.keyPressed(-5); // Renew: the VIP SMS
        OlaSessionTest.until("the VIP SMS", 10, () -> SmsOutbox.sent.size() == 1);
        assertEquals("BUYVIP ana", SmsOutbox.sent.get(0)[1]);
        // Gives any settings save a reply might start time to begin; none may.
        Thread.sleep(1000);
        assertFalse(Settings.saving);
        assertEquals(balance, Ui.balance);
    }

    // the shop's form (102) shows each picture (23) of the answer above its text
    @Test
    public void d_theShopsFormShowsItsPictures() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 8×8 PNG, so each picture can be decoded.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        PipedOutputStream in = new PipedOutputStream();
        // 1 << 16 = 65536 bytes of pipe buffer gives the whole frame room as it is written.
        PacketDispatcher dispatcher = new PacketDispatcher(new PipedInputStream(in, 1 << 16));
        dispatcher.listener = Ui.packetListener;
        FieldWriter shop = new FieldWriter();
        shop.addString((short) 28, "VIP");
        shop.addString((short) 29, "VIP: 50 Ken");
        shop.addBytes((short) 23, png.toByteArray());
        shop.addBytes((short) 23, png.toByteArray());
        shop.addString((short) 30, "call:Ho tro:19001234 goi");
        in.write(shop.toFrame(102));
        in.flush();
        OlaSessionTest.until("the shop's form with both pictures", 10, () -> OlaMEMIDlet.display.getCurrent() instanceof Form
                && ((Form) OlaMEMIDlet.display.getCurrent()).size() == 3);
        dispatcher.close();
    }
}
