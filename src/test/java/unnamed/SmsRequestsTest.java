package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.SmsOutbox;

// Jobs 21 and 22: account reset and orders leave as SMS (recorded by the SMS stand-in); the PIN/XT length checks;
// a purchase SMS stays unpaid. Job 17: links open in the phone's browser or dialler.
public class SmsRequestsTest {

    /**
     * Phone.start runs once for the whole class, so every test here shares one started phone.
     */
    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start();
    }

    @Before
    public void emptyOutbox() {
        // Each test starts with no recorded SMS, so the exact count checked in nextSms is this
        // test's own.
        SmsOutbox.sent.clear();
    }

    /**
     * Polls up to 50 × 100 ms, about 5 s, for the first SMS. It then requires exactly one and
     * returns it as {number, text}.
     */
    private static String[] nextSms() throws InterruptedException {
        for (int i = 0; i < 50 && SmsOutbox.sent.isEmpty(); i++) {
            Thread.sleep(100);
        }
        // A second SMS recorded by the time of this check fails the test as well.
        assertEquals("one SMS sent", 1, SmsOutbox.sent.size());
        return SmsOutbox.sent.get(0);
    }

    @Test
    public void resetRequestLeavesAsSmsTo8031() throws Exception {
        new OptionsMenuAction().run(); // Options: Reset / Cancel, with the account field
        Ui.inputField.setText("0912345678");
        new ResetAccountAction(null).run(); // Reset
        assertArrayEquals(new String[] {"8031", "RESET 0912345678"}, nextSms());
    }

    @Test
    public void pricedOrderIsSentToTheServiceNumberOnceThePriceIsConfirmed() throws Exception {
        MediaItem item = new MediaItem("sms");
        item.setSmsCenter("8231");
        item.setPath("2.000d");
        item.setPrefix("HOA");
        TextField count = new TextField("count", "2", 3, TextField.NUMERIC);
        FormField field = new FormField();
        field.setItem(count);
        item.setFields(new FormField[] {field});
        Ui.openEntry(item, Ui.canvas, false);
        OrderForm form = (OrderForm) Ui.currentForm;
        Command ok = new Command(Strings.getInstance().okLabel, Command.OK, 0);
        form.commandAction(ok, form); // shows the price and asks
        // The pause gives any SMS sent too early time to be recorded before checking that none
        // left ahead of the confirmation.
        Thread.sleep(300);
        assertTrue(SmsOutbox.sent.isEmpty());
        new ConfirmAlertListener(form).commandAction(ok, null); // the alert's OK
        assertArrayEquals(new String[] {"8231", "HOA 2"}, nextSms());
    }

    @Test
    public void linksOpenInTheBrowserOrDiallerAndAnOrderWithoutFieldsLeavesOnceConfirmed() throws Exception {
        MediaItem[] links = Codec.extractMedia("xem http://wap.chat.example/tin o wap.chat.example", null, true);
        Ui.openMediaItem(links[0], Ui.getDisplayable(), false); // a chat line's link
        assertEquals("http://wap.chat.example/tin", Ui.lastUrl);
        Ui.openMedia(links[1], Ui.currentScreen(), true);
        assertEquals("http://wap.chat.example", Ui.lastUrl);
        MediaItem call = new MediaItem("call");
        call.setPhone("19001234");
        Ui.openEntry(call, Ui.canvas, false);
        assertEquals("tel:19001234", Ui.lastUrl);
        MediaItem order = new MediaItem("sms");
        order.setSmsCenter("8731");
        order.setPath("10.000d");
        order.setPrefix("NAP");
        Ui.openEntry(order, Ui.canvas, true); // asks first
        Screen asked = Ui.getCurrentScreen();
        Thread.sleep(300);
        assertTrue(SmsOutbox.sent.isEmpty());
        // Presses up to 20 times, 200 ms apart (about 4 s), until the asking screen is replaced.
        for (int i = 0; i < 20 && Ui.getCurrentScreen() == asked; i++) { // yes
            Ui.canvas.keyPressed(-5);
            Thread.sleep(200);
        }
        assertArrayEquals(new String[] {"8731", "NAP"}, nextSms());
    }

    @Test
    public void tooShortPinOrXtIsRefused() throws Exception {
        Ui.inputField.setText("123");
        new XtSubmitAction(null).run();
        Ui.inputField.setText(" ");
        new PinSubmitAction(null).run();
        Thread.sleep(500);
        assertTrue(SmsOutbox.sent.isEmpty());
    }

    @Test
    public void activationOrDonationSmsLeavesButGrantsNothing() throws Exception {
        // The balance is read before either SMS, so any change made by them would show below.
        long balance = Ui.balance;
        new VipIconActivateAction().run();
        assertArrayEquals(new String[] {"8631", "OLAATV"}, nextSms());
        SmsOutbox.sent.clear();
        Ui.inputField.setText("1234"); // not the code of the day: a donation SMS
        new DonateCheckTask(null).run();
        assertArrayEquals(new String[] {"8731", "DONATE 1234"}, nextSms());
        // The pause lets any late grant land before the paid flag and balance are checked.
        Thread.sleep(300);
        assertFalse("no paid state from a purchase SMS", Settings.initialized);
        assertEquals(balance, Ui.balance);
    }
}
