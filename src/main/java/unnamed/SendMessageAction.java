/*
 * OK branch of the mode 1 login confirmation: clears the Ui fields and logs in with the
 * credentials and status captured by SaveAccountAction.
 */
package unnamed;

final class SendMessageAction
implements Action {
    SendMessageAction(SaveAccountAction saveAccountAction, String string, String string2, short s) {
        this.accountId = string;
        this.text = string2;
        this.status = s;
    }

    public final void run() {
        Ui.clearFields();
        Client.getInstance().login(this.accountId, this.text, this.status, (byte) 1);
    }

    private final String accountId;
    private final String text;
    private final short status;
}
