package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * One Yahoo Messenger (YMSG) message: type = service, tag = status (-1 = error/disconnect, 5 = offline batch),
 * and its string key/value fields in the order they came. MessageReader reads it; write() sends it.
 */
public final class ServerMessage {
    public int type;
    public int tag;
    public Pair[] fields = new Pair[0];

    public static final class Pair {
        public final String name;
        public final String value;

        Pair(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    public ServerMessage(int type, int tag) {
        this.type = type;
        this.tag = tag;
    }

    public final ServerMessage put(String key, String value) {
        Pair[] more = new Pair[this.fields.length + 1];
        System.arraycopy(this.fields, 0, more, 0, this.fields.length);
        more[this.fields.length] = new Pair(key, value == null ? "" : value);
        this.fields = more;
        return this;
    }

    /** the fields of a later part of the same message (a list sent in several messages) */
    public final void append(ServerMessage m) {
        for (int i = 0; i < m.fields.length; i++) {
            this.put(m.fields[i].name, m.fields[i].value);
        }
    }

    /** the first value of key, or null */
    public final String getValue(String key) {
        int i = this.getInt(key, 0);
        return i < 0 ? null : this.fields[i].value;
    }

    public final int countValues(String key) {
        int n = 0;
        for (int i = 0; i < this.fields.length; i++) {
            if (this.fields[i].name.equals(key)) {
                n++;
            }
        }
        return n;
    }

    /** the position of the first field named key at or after start, or -1 */
    public final int getInt(String key, int start) {
        return this.nextIndex(key, start - 1, -1);
    }

    /** the position of the next field named key after the position after, or -1 */
    public final int nextIndex(String key, int after) {
        return this.nextIndex(key, after, -1);
    }

    /** as nextIndex(key, after), but only before the position before (before < 0: up to the end) */
    public final int nextIndex(String key, int after, int before) {
        int end = before < 0 || before > this.fields.length ? this.fields.length : before;
        for (int i = after < 0 ? 0 : after + 1; i < end; i++) {
            if (this.fields[i].name.equals(key)) {
                return i;
            }
        }
        return -1;
    }

    public final String valueAt(int index) {
        return this.fields[index].value;
    }

    /** the 20-byte header "YMSG", version 16, vendor 0, body length, service, status, session id; then the body */
    public final void write(OutputStream out, int sessionId) throws IOException {
        byte[][] parts = new byte[this.fields.length * 2][];
        int length = 0;
        for (int i = 0; i < parts.length; i++) {
            Pair f = this.fields[i / 2];
            parts[i] = (i % 2 == 0 ? f.name : f.value).getBytes("UTF-8");
            length += parts[i].length + 2;
        }
        byte[] b = new byte[20 + length];
        System.arraycopy(ServerConfig.tagTwo, 0, b, 0, 4);
        System.arraycopy(ServerConfig.initialBuffer, 0, b, 4, 4);
        putInt(b, 8, length, 2);
        putInt(b, 10, this.type, 2);
        putInt(b, 12, this.tag, 4);
        putInt(b, 16, sessionId, 4);
        int p = 20;
        for (int i = 0; i < parts.length; i++) {
            System.arraycopy(parts[i], 0, b, p, parts[i].length);
            p += parts[i].length;
            b[p++] = (byte) 0xC0;
            b[p++] = (byte) 0x80;
        }
        out.write(b);
        out.flush();
    }

    private static void putInt(byte[] b, int at, int v, int size) {
        for (int i = size - 1; i >= 0; i--) {
            b[at + i] = (byte) v;
            v >>= 8;
        }
    }
}
