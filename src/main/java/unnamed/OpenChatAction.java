package unnamed;

final class OpenChatAction implements Action {
    OpenChatAction(MapScreen parent) {
    }

    @Override
    public final void run() {
        if (MapScreen.userName != null) {
            Ui.setBusy(true);
            Client.getInstance().openChat(MapScreen.userName, true, false);
        }
    }
}
