/*
 * Sends one text SMS on its own thread through the wireless messaging API, then runs onSent. On
 * any failure it runs onError, or, when there is none, dismisses the current UI and shows an
 * alert.
 */
package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Alert;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public final class SmsSender implements Runnable {

    private String number;
    private String text;
    private Action onSent;
    private Action onError;

    public SmsSender(String text2, String number2, Action onSent2) {
        this.text = text2;
        this.number = number2;
        this.onSent = onSent2;
    }

    public SmsSender(String text2, String number2, Action onSent2, Action onError2) {
        this.text = text2;
        this.number = number2;
        this.onSent = onSent2;
        this.onError = onError2;
    }

    public final void start() {
        new Thread(this).start();
    }

    public final void run() {
        TextMessage msg;
        String number2 = "sms://" + this.number;
        MessageConnection con = null;
        try {
            con = (MessageConnection) Connector.open(number2);
            msg = (TextMessage) con.newMessage("text");
            msg.setAddress(number2);
            // Underscores become hyphens before sending; null text stays null.
            String text2 = this.text == null ? null : this.text.replace('_', '-');
            System.out.println("SMS Content: " + text2);
            msg.setPayloadText(text2);
            con.send(msg);
            // onSent runs inside the try, so an exception it throws also triggers the error path.
            if (this.onSent != null) {
                this.onSent.run();
            }
        } catch (Throwable ex) {
            if (this.onError != null) {
                this.onError.run();
            } else {
                Ui.dismiss();
                OlaMEMIDlet.display.setCurrent(new Alert(Strings.get().smsFailed));
            }
        }
        // The connection is closed after both success and failure, and errors while closing are
        // ignored.
        if (con != null) {
            try {
                con.close();
            } catch (Throwable ex) {
            }
        }
    }
}
