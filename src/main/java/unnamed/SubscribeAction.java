/*
 * Logs the timestamp with messageTitle when a log exists, goes home, then calls closeDialog again.
 * Last, it asks the client to subscribe with CameraScreen.timestamp.
 */
package unnamed;

final class SubscribeAction implements Action {
    SubscribeAction(LogoutPromptAction parent) {
    }

    @Override
    public final void run() {
        Ui.closeDialog();
        Ui.showLoading();
        if (Ui.messageLog != null) {
            Ui.messageLog.add(String.valueOf(CameraScreen.timestamp), PictureViewerScreen.messageTitle);
        }

        Ui.goHome();
        Ui.closeDialog();
        Client.getInstance().subscribe(CameraScreen.timestamp);
    }
}
