package stubs;

// Stand-in for the phone's SMS sending (JSR-120 sms:// message connection), not OlaME code.
// MicroEmulator's own sms:// connection is an empty shell (Connector.open gives null). Started with
// `--impl stubs.SmsOutbox`, MicroEmulator hands every sms:// Connector.open to this class; a sent text message is
// kept in `sent` ({number, text}) and appended as a line "number<TAB>text" to the file named by the system property
// sms.outbox (default $HOME/.microemulator/sms-outbox.txt); an address that is not a phone number fails to send, as
// on a phone. Nothing answers the messages: a premium-SMS purchase stays unpaid.

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.io.Connection;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.ImplementationInitialization;
import org.microemu.microedition.io.ConnectorAdapter;

public final class SmsOutbox extends ConnectorAdapter implements ImplementationInitialization {

    public static final List<String[]> sent = new CopyOnWriteArrayList<String[]>();

    public void registerImplementation(Map parameters) {
        ImplFactory.registerGCF("sms", this);
    }

    public void notifyMIDletStart() {
    }

    public void notifyMIDletDestroyed() {
    }

    public Connection open(String name, int mode, boolean timeouts) {
        return new Outgoing(name);
    }

    static synchronized void record(String address, String text) throws IOException {
        String number = address.startsWith("sms://") ? address.substring(6) : address;
        if (!number.matches("\\+?[0-9]+")) {
            throw new IOException("not a phone number: " + number);
        }
        String file = System.getProperty("sms.outbox", System.getProperty("user.home") + "/.microemulator/sms-outbox.txt");
        new java.io.File(file).getAbsoluteFile().getParentFile().mkdirs();
        Writer w = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8");
        try {
            w.write(number + "\t" + String.valueOf(text).replace("\n", "\\n") + "\n");
        } finally {
            w.close();
        }
        sent.add(new String[] {number, text});
    }

    static final class Outgoing implements MessageConnection {
        private final String address;
        private boolean closed;

        Outgoing(String address) {
            this.address = address;
        }

        public Message newMessage(String type) {
            return newMessage(type, address);
        }

        public Message newMessage(String type, String to) {
            if (!TEXT_MESSAGE.equals(type)) {
                throw new IllegalArgumentException("only text messages: " + type);
            }
            Text m = new Text();
            m.setAddress(to);
            return m;
        }

        public int numberOfSegments(Message m) {
            return 1;
        }

        public void send(Message m) throws IOException {
            if (closed) {
                throw new IOException("connection closed");
            }
            if (m.getAddress() == null) {
                throw new IllegalArgumentException("no address");
            }
            record(m.getAddress(), ((TextMessage) m).getPayloadText());
        }

        public Message receive() throws IOException {
            throw new IOException("this stand-in only sends");
        }

        public void setMessageListener(MessageListener l) {
        }

        public void close() {
            closed = true;
        }
    }

    static final class Text implements TextMessage {
        private String address;
        private String text;
        private final Date timestamp = new Date();

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public Date getTimestamp() {
            return timestamp;
        }

        public String getPayloadText() {
            return text;
        }

        public void setPayloadText(String text) {
            this.text = text;
        }
    }
}
