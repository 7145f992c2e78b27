/*
 * Shows the input fields of a MediaItem as a form. On OK it builds one message from the item's
 * base text and field values and sends it to the item's address. An order whose price is missing
 * or matches one of two literal labels is sent at once; others go through a confirmation Alert
 * handled by ConfirmAlertListener. confirmRequired picks between Ui.startRequest behind a wait
 * screen and a direct Client.sendMessage, both here and in the listener. Every send, and the back
 * command, empties Ui.currentForm and sets it to null.
 */
package unnamed;

import com.mg.ola.me.main.OlaMEMIDlet;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public final class OrderForm extends Form implements CommandListener {
    /**
     * Adds an OK command of type ITEM (8) and a BACK command (2). commandAction tells them apart
     * by label, not by type.
     */
    public OrderForm(String title, String price, MediaItem label, Displayable previous) {
        super(title);
        this.previousScreen = previous;
        this.priceLabel = price;
        this.setItems(label);
        this.addCommand(new Command(Strings.getInstance().okLabel, 8, 0));
        this.addCommand(new Command(Strings.getInstance().backLabel, 2, 0));
        this.setCommandListener(this);
    }

    /**
     * Clears the form and refills each ChoiceGroup field from its labels; a null label list leaves
     * that group empty. It then appends every field's item in field order, so the item's field
     * array must be non-null.
     */
    public final void setItems(MediaItem label) {
        this.account = label;
        this.deleteAll();
        for (int i = 0; i < this.account.getFields().length; ++i) {
            String[] arrstring;
            FormField formField;
            if (!((formField = this.account.getFields()[i]).getItem() instanceof ChoiceGroup)) continue;
            ChoiceGroup choiceGroup = (ChoiceGroup)formField.getItem();
            choiceGroup.deleteAll();
            if (null == (arrstring = formField.getLabels())) continue;
            for (int i2 = 0; i2 < arrstring.length; ++i2) {
                choiceGroup.append(arrstring[i2], null);
            }
        }
        for (int i = 0; i < this.account.getFields().length; ++i) {
            this.append(this.account.getFields()[i].getItem());
        }
    }

    public final void commandAction(Command command, Displayable displayable) {
        // Nothing happens until an item has been set.
        if (null == this.account) {
            return;
        }
        if (command.getLabel().equals(Strings.getInstance().backLabel)) {
            OlaMEMIDlet.display.setCurrent(this.previousScreen);
            ((Form)Ui.currentForm).deleteAll();
            Ui.currentForm = null;
            return;
        }
        // Any field whose value is null or empty shows an Alert, after which the display returns
        // to this form and nothing is sent.
        for (int i = 0; i < this.account.getFields().length; ++i) {
            if (this.account.getFields()[i].getValue() != null && this.account.getFields()[i].getValue().length() != 0) continue;
            OlaMEMIDlet.display.setCurrent(new Alert(Strings.getInstance().emptyFieldMessage), this);
            return;
        }
        // The price is compared case-insensitively with the two literals, and a null price counts
        // the same as a match.
        if (this.priceLabel == null || this.priceLabel != null && (this.priceLabel.toLowerCase().equals("MIỄN PHÍ".toLowerCase()) || this.priceLabel.toLowerCase().equals("FREE".toLowerCase()))) {
            // Fields are joined with single spaces: base "BUY" with values "A" and "7" gives "BUY
            // A 7".
            String string = this.account.getBaseText();
            if (this.account.getFields() != null) {
                for (int i = 0; i < this.account.getFields().length; ++i) {
                    string = new StringBuffer(String.valueOf(String.valueOf(string))).append(" ").append(String.valueOf(this.account.getFields()[i].getValue())).toString();
                }
            }
            // confirmRequired starts true and can be changed through setConfirmRequired.
            if (this.confirmRequired) {
                Ui.beginWait();
                OlaMEMIDlet.display.setCurrent(Ui.waitScreen());
                Ui.startRequest(string, this.account.getAddress(), new OrderSentCallback(this));
            } else {
                Client.getInstance().sendMessage(new String[]{this.account.getAddress()}, string, (short)0);
                OlaMEMIDlet.display.setCurrent(Ui.waitScreen());
                Ui.showMessage(Strings.getInstance().sentMessage);
            }
            ((Form)Ui.currentForm).deleteAll();
            Ui.currentForm = null;
            return;
        }
        Alert alert = new Alert(Strings.getInstance().confirmTitle);
        // The text reads priceText, ": ", the price, ". " and then the question.
        alert.setString(new StringBuffer(String.valueOf(String.valueOf(String.valueOf(String.valueOf(Strings.getInstance().priceText)).concat(String.valueOf(": ")))).concat(String.valueOf(this.priceLabel))).append(". ").append(Strings.getInstance().confirmQuestion).toString());
        alert.setType(AlertType.CONFIRMATION);
        // -2 is Alert.FOREVER, so the alert waits for one of its commands.
        alert.setTimeout(-2);
        alert.addCommand(new Command(Strings.getInstance().okLabel, 4, 1));
        alert.addCommand(new Command(Strings.getInstance().backLabel, 2, 1));
        alert.setCommandListener(new ConfirmAlertListener(this));
        OlaMEMIDlet.display.setCurrent(alert);
    }

    public final void setConfirmRequired(boolean bl) {
        this.confirmRequired = bl;
    }

    static boolean isConfirmRequired(OrderForm orderForm) {
        return orderForm.confirmRequired;
    }

    public Displayable previousScreen;
    MediaItem account;
    private String priceLabel;
    private boolean confirmRequired = true;

}
