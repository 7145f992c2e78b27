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

	// null when nothing was written
	public final byte[] toByteArray() {
		return out.size() == 0 ? null : out.toByteArray();
	}
}
