/*
 * When a user name is set, marks the UI busy and asks the client to open a chat with that user.
 */
package unnamed;

final class OpenChatAction implements Action {
    OpenChatAction(PictureViewerScreen parent) {
    }

    @Override
    public final void run() {
        if (PictureViewerScreen.userName != null) {
            Ui.setBusy(true);
            Client.getInstance().openChat(PictureViewerScreen.userName, true, false);
        }
    }
}
