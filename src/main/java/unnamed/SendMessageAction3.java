package unnamed;

final class SendMessageAction3 implements Action {
    SendMessageAction3(LogoutPromptAction parent) {
    }

    @Override
    public final void run() {
        Ui.closeDialog();
        Ui.showLoading();
        if (Ui.messageLog != null) {
            Ui.messageLog.add(String.valueOf(CameraScreen.timestamp), MapScreen.messageTitle);
        }

        Ui.goHome();
        Ui.closeDialog();
        Client.getInstance().subscribe(CameraScreen.timestamp);
    }
}
