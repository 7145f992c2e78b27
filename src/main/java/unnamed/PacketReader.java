package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

// Reads Ola packets from the server's stream. A packet on the wire (both directions, see FieldWriter.toFrame):
// the magic ServerConfig.tagOne ("OLAC"), the type (u16), the body length (int32), then the body, fields of
// [tag:u8][length:int32][payload]. read() blocks for the next packet; at the end of the stream it throws.
final class PacketReader {
	private DataInputStream in;

	PacketReader(InputStream is) {
		this.in = new DataInputStream(is);
	}

	public final Packet read() throws IOException {
		byte[] head = new byte[4];
		in.readFully(head);
		// Any magic mismatch throws; nothing tries to resynchronise on the stream.
		for (int i = 0; i < 4; i++) {
			if (head[i] != ServerConfig.tagOne[i]) {
				throw new IOException("not an Ola packet");
			}
		}
		Packet p = new Packet();
		p.type = in.readUnsignedShort();
		byte[] body = new byte[in.readInt()];
		in.readFully(body);
		Vector fields = new Vector();
		// A field needs its full 5-byte header; e.g. 4 leftover body bytes are ignored.
		for (int pos = 0; pos + 5 <= body.length;) {
			RawEntry f = new RawEntry();
			// Masked so tags are 0..255, never negative.
			f.tag = (short) (body[pos] & 0xFF);
			int len = Command2.toInt(body[pos + 1], body[pos + 2], body[pos + 3], body[pos + 4]);
			f.payload = new byte[len];
			System.arraycopy(body, pos + 5, f.payload, 0, len);
			fields.addElement(f);
			pos += 5 + len;
		}
		p.fields = new RawEntry[fields.size()];
		fields.copyInto(p.fields);
		return p;
	}

	public final void close() {
		try {
			// Errors from closing are ignored.
			in.close();
		} catch (Throwable t) {
		}
	}
}
