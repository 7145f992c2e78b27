package unnamed;

import java.io.ByteArrayOutputStream;

// Encodes Packet fields: [tag:u8][length:int32 big-endian][payload] per field.
public final class FieldWriter {
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	public FieldWriter() {
	}

	public final void addBytes(short tag, byte[] value) {
		if (value == null) {
			value = new byte[0];
		}
		out.write(tag & 0xFF);
		byte[] len = Command2.toBytes(value.length);
		out.write(len, 0, len.length);
		out.write(value, 0, value.length);
	}

	public final void addString(short tag, String value) {
		if (value == null) {
			value = "";
		}
		byte[] b;
		try {
			b = value.getBytes("UTF-8");
		} catch (Throwable e) {
			b = value.getBytes();
		}
		addBytes(tag, b);
	}

	// a request value: text as UTF-8, a number as 8 bytes, a flag as 1 byte, bytes as they are, numbers of an
	// array one after another; a String[] gives one field per element; null gives no field
	public final void addValue(short tag, Object value) {
		if (value instanceof String[]) {
			String[] a = (String[]) value;
			for (int i = 0; i < a.length; i++) {
				addString(tag, a[i]);
			}
		} else if (value instanceof String) {
			addString(tag, (String) value);
		} else if (value instanceof Long) {
			addBytes(tag, Command2.toBytes(((Long) value).longValue()));
		} else if (value instanceof Boolean) {
			addBytes(tag, new byte[] {(byte) (((Boolean) value).booleanValue() ? 1 : 0)});
		} else if (value instanceof byte[]) {
			addBytes(tag, (byte[]) value);
		} else if (value instanceof int[] || value instanceof long[]) {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			int n = value instanceof int[] ? ((int[]) value).length : ((long[]) value).length;
			for (int i = 0; i < n; i++) {
				byte[] x = value instanceof int[] ? Command2.toBytes(((int[]) value)[i]) : Command2.toBytes(((long[]) value)[i]);
				b.write(x, 0, x.length);
			}
			addBytes(tag, b.toByteArray());
		}
	}

	// the packet on the wire (read by PacketReader): "OLAC", type u16, body length int32, the fields
	public final byte[] toFrame(int type) {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		b.write(ServerConfig.tagOne, 0, 4);
		b.write(type >> 8 & 0xFF);
		b.write(type & 0xFF);
		byte[] len = Command2.toBytes(out.size());
		b.write(len, 0, 4);
		byte[] body = out.toByteArray();
		b.write(body, 0, body.length);
		return b.toByteArray();
	}

	// null when nothing was written
	public final byte[] toByteArray() {
		return out.size() == 0 ? null : out.toByteArray();
	}
}
