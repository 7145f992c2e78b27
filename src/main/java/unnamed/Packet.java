package unnamed;

// A decoded Ola protocol message: a type and its fields in arrival order. Each field is a RawEntry
// (tag, and payload = raw bytes). Indexes are positions in fields; -1 = none. A range (from, to)
// is exclusive at both ends, and to < 0 means "to the end".
public class Packet {
	public int type;
	public RawEntry[] fields = new RawEntry[0];

	public Packet() {
	}

	private int size() {
		// A null fields array counts as empty: finds give -1, counts 0, reads null.
		return fields == null ? 0 : fields.length;
	}

	private boolean hasTag(int idx, short tag) {
		return fields[idx] != null && fields[idx].tag == tag;
	}

	private int end(int to) {
		// Clamps the exclusive end: with 5 fields, to = -1 or to = 9 both give 5.
		return to < 0 || to > size() ? size() : to;
	}

	public final int countOf(short tag) {
		// from = -1 starts the scan at index 0, so the whole packet is counted.
		return countOf(tag, -1, -1);
	}

	public final int countOf(short tag, int from, int to) {
		int n = 0;
		for (int i = from + 1; i < end(to); i++) {
			if (hasTag(i, tag)) {
				n++;
			}
		}
		return n;
	}

	// first index >= start with tag
	public final int findFirst(short tag, int start) {
		// A negative start counts as 0.
		for (int i = start < 0 ? 0 : start; i < size(); i++) {
			if (hasTag(i, tag)) {
				return i;
			}
		}
		return -1;
	}

	// first index > after with tag
	public final int findNext(short tag, int after) {
		return findFirst(tag, after + 1);
	}

	// first index in (from, to) with tag
	public final int findIn(short tag, int from, int to) {
		for (int i = from + 1; i < end(to); i++) {
			if (hasTag(i, tag)) {
				return i;
			}
		}
		return -1;
	}

	public final byte[] getBytes(int idx) {
		// Out-of-range indexes, including -1 from a failed find, give null.
		return idx < 0 || idx >= size() || fields[idx] == null ? null : fields[idx].payload;
	}

	public final byte[] getBytes(short tag) {
		return getBytes(findFirst(tag, 0));
	}

	public final String getString(int idx) {
		byte[] b = getBytes(idx);
		if (b == null) {
			return null;
		}
		return Codec.decodeString(b);
	}

	public final String getString(short tag) {
		return getString(findFirst(tag, 0));
	}

	public final String getStringIn(short tag, int from, int to) {
		return getString(findIn(tag, from, to));
	}

	public final byte getByte(int idx, int dflt) {
		byte[] b = getBytes(idx);
		return b == null || b.length == 0 ? (byte) dflt : b[0];
	}

	public final byte getByteIn(short tag, int from, int to, int dflt) {
		return getByte(findIn(tag, from, to), dflt);
	}

	public final long getLong(int idx, long dflt) {
		byte[] b = getBytes(idx);
		return b == null || b.length == 0 ? dflt : Command2.toLong(b);
	}

	public final long getLongIn(short tag, int from, int to, long dflt) {
		return getLong(findIn(tag, from, to), dflt);
	}

	public final int getInt(int idx, int dflt) {
		byte[] b = getBytes(idx);
		// Payloads under 4 bytes, e.g. 3, give dflt; getLong accepts any non-empty one.
		return b == null || b.length < 4 ? dflt : Command2.toInt(b);
	}

	public final int getIntIn(short tag, int from, int to, int dflt) {
		return getInt(findIn(tag, from, to), dflt);
	}

	// replaces the payload of the first field with the tag, or appends such a field
	public final void setBytes(short tag, byte[] value) {
		// Only the first matching field is replaced; later duplicates keep their payloads.
		int idx = findFirst(tag, 0);
		if (idx < 0) {
			RawEntry[] more = new RawEntry[size() + 1];
			if (size() > 0) {
				System.arraycopy(fields, 0, more, 0, size());
			}
			idx = more.length - 1;
			more[idx] = new RawEntry();
			more[idx].tag = tag;
			fields = more;
		}
		fields[idx].payload = value;
	}
}
