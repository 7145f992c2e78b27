package unnamed;

final class DeleteTask implements Action {
    private Client session;
    private final String name;

    DeleteTask(Client c, String str) {
        this.session = c;
        this.name = str;
    }

    public final void run() {
        Ui.closeDialog();
        Message2 d = new Message2((short) 49);
        d.target = this.name;
        Client.getOutbox(this.session).addElement(d);
        Client.setSendPending(this.session, true);
    }
}
