package unnamed;

final class SelectTask implements Action {
    private Client session;
    private final String name;
    private final boolean preserveCase;
    private final boolean fallbackFlag;

    SelectTask(Client c, String str, boolean preserveCase, boolean fallbackFlag) {
        this.session = c;
        this.name = str;
        this.preserveCase = preserveCase;
        this.fallbackFlag = fallbackFlag;
    }

    public final void run() {
        this.session.cancelPending();
        Ui.closeDialog();
        Ui.clearInput();
        Client.setLabel(this.session, this.name);
        if (this.preserveCase) {
            Settings.lastMessage = this.name;
        } else {
            Settings.lastMessage = this.name.toLowerCase();
        }
        Message2 d = new Message2((short) 94);
        d.account = Settings.lastMessage;
        if (Settings.lastMessage == null || !Settings.lastMessage.equals(this.session.currentName)) {
            d.forceFlag = true;
        } else {
            d.forceFlag = this.fallbackFlag;
        }
        d.caseSensitive = this.preserveCase;
        Client.getOutbox(this.session).addElement(d);
        Client.setSendPending(this.session, true);
    }
}
