package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads Yahoo Messenger (YMSG) messages from the server's stream (see ServerMessage.write for the layout). */
public final class MessageReader {
    private DataInputStream in;
    /** the session id of the last message read (the client sends it back) */
    public int sessionId;

    public MessageReader(InputStream in) {
        this.in = new DataInputStream(in);
    }

    /** the next message; null when the bytes are not a YMSG header; EOFException at the end of the stream */
    public final ServerMessage readMessage() throws IOException {
        byte[] head = new byte[20];
        this.in.readFully(head);
        for (int i = 0; i < 4; i++) {
            if (head[i] != ServerConfig.tagTwo[i]) {
                return null;
            }
        }
        int length = (head[8] & 0xFF) << 8 | head[9] & 0xFF;
        ServerMessage m = new ServerMessage((head[10] & 0xFF) << 8 | head[11] & 0xFF, toInt(head, 12));
        this.sessionId = toInt(head, 16);
        byte[] body = new byte[length];
        this.in.readFully(body);
        String key = null;
        int start = 0;
        for (int i = 0; i + 1 < length; i++) {
            if (body[i] == (byte) 0xC0 && body[i + 1] == (byte) 0x80) {
                String s = new String(body, start, i - start, "UTF-8");
                if (key == null) {
                    key = s;
                } else {
                    m.put(key, s);
                    key = null;
                }
                start = ++i + 1;
            }
        }
        return m;
    }

    private static int toInt(byte[] b, int at) {
        return (b[at] & 0xFF) << 24 | (b[at + 1] & 0xFF) << 16 | (b[at + 2] & 0xFF) << 8 | b[at + 3] & 0xFF;
    }

    public final void close() {
        try {
            this.in.close();
        } catch (IOException e) {
        }
        this.in = null;
    }
}
