package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

// Job 24: the entry lists the server sends (47), joined by the ChatScreenController's signals; the entry
// commands of EntryListScreen go out as AppController requests. Then the rules: the merge of a new link (46)
// into the shown list, and the server list (90) Navigator keeps in the record store.
public class EntryListTest {
    private static ChatScreenController csc;

    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
        Ui.getMainScreen();
        csc = new ChatScreenController();
    }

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

    // the requests queued since the last call (no Ola server in this test: they stay in the outbox)
    static Vector sent() throws Exception {
        Field f = AppController.class.getDeclaredField("outbox");
        f.setAccessible(true);
        Vector v = (Vector) f.get(AppController.getInstance());
        Vector copy = new Vector(v);
        v.removeAllElements();
        return copy;
    }

    static Request last(String kind) throws Exception {
        Vector v = sent();
        for (int i = v.size() - 1; i >= 0; i--) {
            if (((Request) v.elementAt(i)).kind.equals(kind)) {
                return (Request) v.elementAt(i);
            }
        }
        throw new AssertionError("no " + kind + " request in " + v.size());
    }

    static ContactGroup folder(EntryListScreen s, String id) {
        return s.getModel().findItem(id);
    }

    // opens the entry's account folder (fire on the folder) and moves the cursor to the entry
    static void cursorOn(EntryListScreen s, String account, long entryId) {
        s.getModel().tick();
        s.getModel().setCursor(s.getModel().indexOfName(account));
        s.getModel().toggleSelected();
        s.getModel().tick();
        s.getModel().setCursor(s.getModel().indexOfName(String.valueOf(entryId)));
        assertEquals(entryId, ((AnsiCode) s.getModel().getCursorItem()).entryId);
    }

    @Test
    public void entryListOpensAndAnEntryIsPickedOpenedAndDeleted() throws Exception {
        csc.signalObservers(new AccountRecord[] {account(7, "Lucky draw", entry(101, "Phone", 3, 5000, 0), entry(102, "Car", 1, 0, 1))});
        assertTrue(Ui.getCurrentScreen() instanceof EntryListScreen);
        EntryListScreen s = (EntryListScreen) Ui.getCurrentScreen();
        MenuNode[] entries = folder(s, "7").getChildren();
        assertEquals(2, entries.length);
        assertEquals("Phone(3)", entries[0].getLabel());
        assertEquals(Ui.formatAmount(5000) + " Ken", entries[0].tooltip);
        assertEquals(-8, entries[1].getType()); // flag 1: the picked one

        cursorOn(s, "7", 101);
        new SelectCallback(s).run(); // "select": 101 becomes the picked entry of the account
        assertEquals(-8, entries[0].getType());
        assertEquals(-9, entries[1].getType());
        Request r = last("markRead");
        assertArrayEquals(new long[] {101}, (long[]) r.get("ids"));
        assertArrayEquals(new byte[] {1}, (byte[]) r.get("states"));

        new OpenEntryCallback(s).run();
        assertEquals(new Long(101), last("openEntry").get("id"));

        new ConfirmDialogCallback(s).run(); // "delete": asks first
        Phone.fireUntil(EntryListScreen.class); // yes
        assertEquals(new Long(101), last("deleteEntry").get("id"));

        csc.signalObservers(new AccountRecord[] {account(7, "Lucky draw", entry(102, "Car", 1, 0, 1))});
        assertSame(s, Ui.getCurrentScreen()); // the answer refills the shown list
        assertEquals(1, folder(s, "7").getChildren().length);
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

    static AnsiCode item(long groupId, String title) {
        AnsiCode a = new AnsiCode();
        a.groupId = groupId;
        a.groupName = title;
        a.title = title;
        a.setKeyText(title);
        return a;
    }

    @Test
    public void aFullBatchEndsWithMoreAndTheNextBatchJoinsBeforeIt() throws Exception {
        csc.signalPeersB(new AnsiCode[] {item(5, "Room")}); // the collections (37)
        assertTrue(Ui.getCurrentScreen() instanceof PageListScreen);
        PageListScreen s = (PageListScreen) Ui.getCurrentScreen();
        AnsiCode[] page = new AnsiCode[10];
        for (int i = 0; i < page.length; i++) {
            page[i] = item(5, "e" + i);
        }
        csc.signalIdPeersB(5, page); // a full page of entries (40): "more" follows them
        MenuNode[] children = s.getModel().findItem("5").getChildren();
        assertEquals(11, children.length);
        assertEquals(Strings.getInstance().moreLabel, children[10].getName());
        assertEquals("10", children[10].getValue());

        csc.signalIdPeersB(5, new AnsiCode[] {item(5, "last")}); // a short page: the end, no "more"
        children = s.getModel().findItem("5").getChildren();
        assertEquals(11, children.length);
        assertEquals("last", children[10].getName());
    }

    @Test
    public void serverListIsSavedWithTheLastUsedFirstAndLoadedAtTheNextStart() throws Exception {
        Navigator.getInstance().addAddress("10.0.0.1");
        Navigator.getInstance().addAddress("10.0.0.2");
        Navigator.getInstance().addAddress("10.0.0.1");
        Field f = Navigator.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null); // the next start reads the record store
        String[] list = Navigator.getInstance().getAddresses();
        assertEquals("10.0.0.1", list[0]);
        assertEquals("10.0.0.2", list[1]);
    }
}
