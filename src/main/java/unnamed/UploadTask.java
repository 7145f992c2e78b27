/*
 * Action that clears pending work, the dialog and input, shows a progress view, then uploads the
 * held bytes with their code and flags through the controller.
 */
package unnamed;

final class UploadTask implements Action {
    private AppController session;
    private final boolean asFile;
    private final byte[] data;
    private final short code;
    private final boolean secure;

    UploadTask(AppController c, boolean asFile, byte[] data, short code, boolean secure) {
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
        // A file upload while a transfer is busy is refused with an alert, and nothing is sent.
        if (this.asFile && this.session.isTransferBusy()) {
            Ui.showMain();
            Ui.showAlert(Strings.get().uploadBlockedText);
            return;
        }
        Ui.showProgress();
        // With null data the progress view stays shown, but no upload starts.
        if (this.data == null) {
            return;
        }
        this.session.upload(this.data, this.code, this.asFile, this.secure);
    }
}
