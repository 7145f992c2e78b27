package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;

import org.junit.Test;

// The Ola wire: a request as AppController encodes it reads back through PacketReader as the same type and fields
// (kind and names by their position in AppController's table; a kind or name not in it goes by name).
public class PacketWireTest {

    @Test
    public void aRequestReadsBackAsItsPacket() throws Exception {
        Request r = new Request("login").put("user", "tam").put("status", (short) 2).put("ids", new long[] {5L})
                .put("names", new String[] {"a", "b"}).put("colour", "blue");
        Packet p = new PacketReader(new ByteArrayInputStream(AppController.encode(r))).read();
        // "login" is in AppController's table, so its type is its position there, which is 2.
        assertEquals(2, p.type);
        assertEquals("tam", p.getString((short) 1));
        // The short 2 reads back through getLong as 2L.
        assertEquals(2L, p.getLong(p.findFirst((short) 3, 0), 0));
        assertEquals(5L, p.getLong(p.findFirst((short) 52, 0), 0));
        assertEquals(2, p.countOf((short) 30));
        // A name not in the table goes by name: field 254 carries the name and field 253 its
        // value.
        assertEquals("colour", p.getString((short) 254));
        assertEquals("blue", p.getString((short) 253));

        Packet q = new PacketReader(new ByteArrayInputStream(AppController.encode(new Request("nothing.like.it")))).read();
        // A kind not in the table gets type 255 and carries its own name as UTF-8 bytes in field
        // 255.
        assertEquals(255, q.type);
        assertArrayEquals("nothing.like.it".getBytes("UTF-8"), q.getBytes((short) 255));
    }

    @Test
    public void aFieldOfSeveralNumbersReadsAsItsFirst() throws Exception {
        Request r = new Request("login").put("ids", new long[] {1700000000000L, 5L});
        Packet p = new PacketReader(new ByteArrayInputStream(AppController.encode(r))).read();
        // Only the first number is read, and 1700000000000 is beyond int range, so this shows the
        // full long survives.
        assertEquals(1700000000000L, p.getLong(p.findFirst((short) 52, 0), 0));
    }
}
