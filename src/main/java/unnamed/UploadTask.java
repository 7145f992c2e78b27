package unnamed;

final class UploadTask implements Action {
    private Client session;
    private final boolean asFile;
    private final byte[] data;
    private final short code;
    private final boolean secure;

    UploadTask(Client c, boolean asFile, byte[] data, short code, boolean secure) {
        this.session = c;
        this.asFile = asFile;
        this.data = data;
        this.code = code;
        this.secure = secure;
    }

    public final void run() {
        this.session.cancelPending();
        Ui.closeDialog();
        Ui.clearInput();
        if (this.asFile && Client.isTransferBusy(this.session)) {
            Ui.showMain();
            Ui.showAlert(Strings.get().uploadBlockedText);
            return;
        }
        Ui.showProgress();
        if (this.data == null) {
            return;
        }
        Settings.debugMode = true;
        this.session.uploading = true;
        Settings.iconData = this.data;
        Settings.retryCount = 0;
        Settings.selectedIndex = Settings.iconData.length;
        // the payload is sent in 4096-byte chunks, at least one
        Client.setChunkCount(this.session, Settings.iconData.length / 4096);
        if (Settings.iconData.length % 4096 > 0) {
            Client client = this.session;
            Client.setChunkCount(client, Client.getChunkCount(client) + 1);
        }
        if (Client.getChunkCount(this.session) <= 0) {
            Client.setChunkCount(this.session, 1);
        }
        Client.setChunkIndex(this.session, 0);
        Message2 d = new Message2((short) 113);
        d.chunkCount = Client.getChunkCount(this.session);
        d.chunkNumber = 1;
        d.contentCode = this.code;
        d.totalSize = this.data.length;
        if (this.asFile) {
            d.transferMode = 1;
        } else {
            d.transferMode = 0;
        }
        d.secure = this.secure;
        Client.getOutbox(this.session).addElement(d);
        Client.setSendPending(this.session, true);
    }
}
