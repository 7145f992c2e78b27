package unnamed;

final class RenameTask implements Action {
    private Client session;
    private final String name;

    RenameTask(Client c, String str) {
        this.session = c;
        this.name = str;
    }

    public final void run() {
        this.session.cancelPending();
        Ui.closeDialog();
        Ui.clearInput();
        Client.setLabel(this.session, this.name);
        Message2 d = new Message2((short) 114);
        d.newName = this.name;
        Client.getOutbox(this.session).addElement(d);
        Client.setSendPending(this.session, true);
    }
}
