package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;

// The rules of job 24 (the job itself: OlaListsTest): the merge of a new link (46) into the shown entry list,
// the pages (37 collections, 40 entries) of a page list, and the server list (90) Navigator keeps in the record store.
public class EntryListTest {
    /**
     * One controller serves every test, so all signals land on the single UI that start() brought
     * up.
     */
    private static ChatScreenController csc;

    @BeforeClass
    public static void start() throws Exception {
        // The phone starts once for the class, and its main screen exists before any controller
        // signal replaces it.
        Phone.start();
        Ui.getMainScreen();
        csc = new ChatScreenController();
    }

    /**
     * The id goes into startTime and the amount into endTime, and flags is cut to a short;
     * entry(201, "Watch", 2, 900, 0) is the Watch entry with amount 900.
     */
    static Entry entry(long id, String title, int count, long amount, int flags) {
        Entry e = new Entry();
        e.startTime = id;
        e.title = title;
        e.count = count;
        e.endTime = amount;
        e.flags = (short) flags;
        return e;
    }

    static AccountRecord account(long id, String label, Entry... entries) {
        AccountRecord a = new AccountRecord();
        a.timestamp = id;
        a.label = label;
        a.entries = entries;
        return a;
    }

    static ContactGroup folder(EntryListScreen s, String id) {
        return s.getModel().findItem(id);
    }

    // a new link (46) as the dispatcher hands it over; its "open link?" prompt is closed again
    static void link(long account, String name, Entry e) {
        csc.signalIdNameProgress(account, name, e);
        Ui.closeDialog();
    }

    @Test
    public void aNewLinkCountsUpItsEntryOrJoinsItsAccount() throws Exception {
        csc.signalObservers(new AccountRecord[] {account(8, "Auction", entry(201, "Watch", 2, 900, 0))});
        EntryListScreen s = (EntryListScreen) Ui.getCurrentScreen();
        link(8, "Auction", entry(201, "Watch", 0, 900, 0)); // the same entry: one more
        link(8, "Auction", entry(202, "Ring", 0, 50, 0)); // a new entry of the account
        link(9, null, entry(301, "Bike", 0, 10, 0)); // an unknown account without a name: dropped
        link(9, "Raffle", entry(301, "Bike", 0, 10, 0)); // a new account
        MenuNode[] entries = folder(s, "8").getChildren();
        assertEquals(2, entries.length);
        assertEquals("Watch(1)", entries[0].getLabel());
        assertEquals("Ring(0)", entries[1].getLabel());
        assertEquals(1, folder(s, "9").getChildren().length);
    }

    // a collection (37) and an entry of a page (40) as the dispatcher fills them in
    static AnsiCode collection(long id, String name) {
        AnsiCode a = new AnsiCode();
        a.extra = new Long(id);
        a.setKeyText(name);
        return a;
    }

    static AnsiCode item(long id, String title) {
        AnsiCode a = new AnsiCode();
        a.time = id;
        a.path = title;
        a.version = 70;
        return a;
    }

    @Test
    public void aFullBatchEndsWithMoreAndTheNextBatchJoinsBeforeIt() throws Exception {
        csc.signalPeersB(new AnsiCode[] {collection(5, "Room")}); // the collections (37)
        assertTrue(Ui.getCurrentScreen() instanceof PageListScreen);
        PageListScreen s = (PageListScreen) Ui.getCurrentScreen();
        AnsiCode[] page = new AnsiCode[10];
        for (int i = 0; i < page.length; i++) {
            page[i] = item(i, "e" + i);
        }
        // A page of 10 gets an eleventh child, "more", whose value "10" is the index where the
        // next page starts.
        csc.signalIdPeersB(5, page); // a full page of entries (40): "more" follows them
        MenuNode[] children = s.getModel().findItem("5").getChildren();
        assertEquals(11, children.length);
        // The tooltip is the item's version field (70) shown as an amount with " Ken" after it.
        assertEquals(Ui.formatAmount(70) + " Ken", children[0].tooltip);
        assertEquals(Strings.getInstance().moreLabel, children[10].getName());
        assertEquals("10", children[10].getValue());

        // One entry is less than a full page, so it takes the place of "more" at index 10 and the
        // count stays 11.
        csc.signalIdPeersB(5, new AnsiCode[] {item(10, "last")}); // a short page: the end, no "more"
        children = s.getModel().findItem("5").getChildren();
        assertEquals(11, children.length);
        assertEquals("last", children[10].getLabel());
    }

    @Test
    public void batchesAreTheFoldersOfAMenuScreen() throws Exception {
        ListEntry b = new ListEntry();
        b.setTimestamp(12);
        b.setTitle("Talk");
        csc.signalBatch(new ListEntry[] {b}); // 81
        MenuScreen s = (MenuScreen) Ui.getCurrentScreen();
        assertSame(b, s.findItem(12));
        assertSame(b, s.model.findItem("12"));
    }

    @Test
    public void aClientVersionNewerThanThisOneIsTold() throws Exception {
        // The first call gives this MIDlet's own version and the second an older one; neither may
        // open a dialog.
        AppController.getInstance().setVersion("1.0.0.0"); // 95: this MIDlet's (1.0)
        AppController.getInstance().setVersion("0.9.0.0"); // an older one
        assertNull(OlaSessionTest.dialog());
        AppController.getInstance().setVersion("1.0.1.0");
        assertEquals(Strings.get().reminderPrefix + " 1.0.1.0 " + Strings.get().defaultStatusText, OlaSessionTest.dialog());
        Ui.closeDialog();
    }

    @Test
    public void serverListIsSavedWithTheLastUsedFirstAndLoadedAtTheNextStart() throws Exception {
        Navigator.getInstance().addAddress("10.0.0.1");
        Navigator.getInstance().addAddress("10.0.0.2");
        Navigator.getInstance().addAddress("10.0.0.1");
        // Clearing the singleton through reflection makes the next getInstance() build a new
        // Navigator, which can only get the list from the record store.
        Field f = Navigator.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null); // the next start reads the record store
        String[] list = Navigator.getInstance().getAddresses();
        assertEquals("10.0.0.1", list[0]);
        assertEquals("10.0.0.2", list[1]);
    }
}
