/*
 * Closes the dialog, shows loading and asks the client to share CameraScreen.timestamp.
 */
package unnamed;

final class ShareConfirmAction implements Action {
    ShareConfirmAction(SharePromptAction parent) {
    }

    @Override
    public final void run() {
        Ui.closeDialog();
        Ui.showLoading();
        Client.getInstance().share(CameraScreen.timestamp);
    }
}
