/*
 * Validates the login screen, starts the login for its mode, and stores or clears the remembered
 * credentials in Preferences. Mode 0 logs in at once, while mode 1 asks for confirmation until
 * Ui.launchCount exceeds 1. Preferences are written and saved in the same run, before any
 * confirmation is answered.
 */
package unnamed;

final class SaveAccountAction
implements Action {
    SaveAccountAction(AccountSettingsScreen accountSettingsScreen, byte by) {
        this.screen = accountSettingsScreen;
        this.mode = by;
    }

    public final void run() {
        String string;
        // An empty user or second field shows an alert and stops before any state changes.
        if (null == this.screen.userField.getText() || this.screen.userField.getText().length() <= 0) {
            Ui.showAlert(Strings.getInstance().missingNameMessage, 5);
            return;
        }
        if (null == this.screen.passwordField.getText() || this.screen.passwordField.getText().length() <= 0) {
            Ui.showAlert(Strings.getInstance().missingSecondMessage, 5);
            return;
        }
        // The user name is lower-cased for login and storage; the second field is kept as typed.
        String string2 = null != this.screen.userField.getText() ? this.screen.userField.getText().toLowerCase() : "";
        String string3 = null != this.screen.passwordField.getText() ? this.screen.passwordField.getText() : "";
        if (this.mode == 0) {
            string = Strings.getInstance().accountTitle;
            Ui.showLoading(string);
            Ui.session.active = false;
        } else {
            this.screen.title = Strings.getInstance().accountTitle;
            this.screen.setSuspended(true);
        }
        // The login status is 1 when the second toggle is checked and 2 otherwise.
        short s = !AccountSettingsScreen.getYahooToggle(this.screen).checked ? (short)2 : 1;
        if (this.mode == 1) {
            Ui.lastId = string2;
        }
        // showHints becomes true when the stored last id differs from Ui.lastId or the stored time
        // is old. It also becomes true when reading either fails, for example when values[25] is
        // null or not a number and parseLong throws.
        Settings.showHints = false;
        try {
            if (!Ui.lastId.equals(Preferences.values[27])) {
                Settings.showHints = true;
            // more than three days since the stored time
            } else if (System.currentTimeMillis() - Long.parseLong(Preferences.values[25]) > 259200000L) {
                Settings.showHints = true;
            }
        }
        catch (Throwable throwable) {
            Settings.showHints = true;
        }
        if (this.mode == 1) {
            // The confirmation appears while launchCount is at most 1, and each showing raises the
            // count by one and saves it to values[29]. Starting from 0 it shows twice, and the
            // third mode 1 save logs in directly.
            if (Ui.launchCount > 1) {
                Client.getInstance().login(string2, string3, s, (byte) 1);
            } else {
                String[] arrstring = new String[]{Strings.getInstance().okLabel, Strings.getInstance().cancelLabel};
                Action[] arraction = new Action[]{new SendMessageAction(this, string2, string3, s), new DisableAccountAction(this)};
                Ui.showChoice(Strings.getInstance().confirmDialogTitle, arrstring, arraction, 1);
                ++Ui.launchCount;
                Preferences.values[29] = String.valueOf(Ui.launchCount);
                Preferences.getInstance().save();
            }
        } else {
            // Mode 0 sets Ui.locale from values[16] before logging in.
            if (Preferences.values[16].equals("1")) {
                Ui.locale = "en";
            } else {
                Ui.locale = "vn";
            }
            Client.getInstance().login(string2, string3, s, this.mode);
        }
        if (this.mode == 0) {
            Ui.olaStatus = s;
        } else {
            Ui.yahooStatus = s;
        }
        if (this.mode == 0) {
            // AccountSettingsScreen compares this value with values[7] to decide whether the mode
            // 1 fields are prefilled.
            Ui.yahooId = string2;
        }
        string = "0";
        if (AccountSettingsScreen.getOlaToggle(this.screen).checked) {
            string = "1";
        }
        String string4 = "0";
        if (AccountSettingsScreen.getYahooToggle(this.screen).checked) {
            string4 = "1";
        }
        // With the first toggle checked, the flag written is always "1" and the credentials are
        // kept. Unchecked, the flag becomes "0" and the other slots are blanked, so the next
        // screen opens empty.
        if (AccountSettingsScreen.getOlaToggle(this.screen).checked) {
            if (this.mode == 0) {
                Preferences.values[0] = string;
                Preferences.values[3] = string4;
                Preferences.values[1] = string2;
                Preferences.values[2] = string3;
            } else {
                Preferences.values[9] = string;
                Preferences.values[6] = string4;
                Preferences.values[4] = string2;
                Preferences.values[5] = string3;
                Preferences.values[7] = Ui.yahooId;
            }
        } else if (this.mode == 0) {
            Preferences.values[0] = "0";
            Preferences.values[3] = "";
            Preferences.values[1] = "";
            Preferences.values[2] = "";
        } else {
            Preferences.values[9] = "0";
            Preferences.values[6] = "";
            Preferences.values[4] = "";
            Preferences.values[5] = "";
            Preferences.values[7] = "";
        }
        Preferences.getInstance().save();
    }

    final AccountSettingsScreen screen;
    private final byte mode;
}
