/*
 * Action that resets the dialog state, records the chosen name on the controller and in
 * Settings.lastMessage, lowercased unless preserveCase is set, and then selects the account.
 */
package unnamed;

final class SelectTask implements Action {
    private AppController session;
    private final String name;
    private final boolean preserveCase;
    private final boolean fallbackFlag;

    SelectTask(AppController c, String str, boolean preserveCase, boolean fallbackFlag) {
        this.session = c;
        this.name = str;
        this.preserveCase = preserveCase;
        this.fallbackFlag = fallbackFlag;
    }

    public final void run() {
        this.session.cancelPending();
        Ui.closeDialog();
        Ui.clearInput();
        this.session.currentName = this.name;
        if (this.preserveCase) {
            Settings.lastMessage = this.name;
        } else {
            Settings.lastMessage = this.name.toLowerCase();
        }
        // force is true whenever the stored value differs from currentName; e.g. Bob without
        // preserveCase stores bob, which differs, so force is true. When the two match,
        // fallbackFlag decides.
        boolean force;
        if (Settings.lastMessage == null || !Settings.lastMessage.equals(this.session.currentName)) {
            force = true;
        } else {
            force = this.fallbackFlag;
        }
        this.session.selectAccount(Settings.lastMessage, force, this.preserveCase);
    }
}
