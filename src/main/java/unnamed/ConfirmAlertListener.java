/*
 * Handles the OK and Back commands of the price confirmation Alert that OrderForm shows.
 */
package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

final class ConfirmAlertListener
implements CommandListener {
    ConfirmAlertListener(OrderForm orderForm) {
        this.form = orderForm;
    }

    public final void commandAction(Command command, Displayable displayable) {
        // On OK it rebuilds the same space-joined message as OrderForm, sends it the way the
        // form's confirmRequired flag says, and discards the current form. On any other label it
        // returns to the form without sending.
        if (command.getLabel().equals(Strings.getInstance().okLabel)) {
            String string = this.form.account.getBaseText();
            if (null != this.form.account.getFields()) {
                for (int i = 0; i < this.form.account.getFields().length; ++i) {
                    string = new StringBuffer(String.valueOf(String.valueOf(string))).append(" ").append(String.valueOf(this.form.account.getFields()[i].getValue())).toString();
                }
            }
            // Reads the form's private flag through OrderForm.isConfirmRequired.
            if (OrderForm.isConfirmRequired(this.form)) {
                Ui.beginWait();
                OlaMEMIDlet.display.setCurrent(Ui.waitScreen());
                Ui.startRequest(string, this.form.account.getAddress(), new ConfirmedSentCallback(this));
            } else {
                Client.getInstance().sendMessage(new String[]{this.form.account.getAddress()}, string, (short)0);
                OlaMEMIDlet.display.setCurrent(Ui.waitScreen());
                Ui.showMessage(Strings.getInstance().sentMessage);
            }
            ((Form)Ui.currentForm).deleteAll();
            Ui.currentForm = null;
            return;
        }
        OlaMEMIDlet.display.setCurrent(this.form);
    }

    private OrderForm form;

}
