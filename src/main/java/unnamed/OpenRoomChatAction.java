/*
 * Confirm action created by JoinRoomChatAction: opens a client session for the menu's user, builds
 * a UserRecord for that chat and opens it through Ui.chats.
 */
package unnamed;

final class OpenRoomChatAction implements Action {
    private JoinRoomChatAction owner;

    OpenRoomChatAction(final JoinRoomChatAction owner) {
        super();
        this.owner = owner;
    }

    public final void run() {

        Client.getInstance().openSession(MenuScreen.getMenu(this.owner.screen).getUserId(), (short) 0);
        final UserRecord record = (new UserRecord());
        // refreshStatus() is called separately for display, number and subject rather than once,
        // so each field takes whatever that call returns.
        record.setDisplay(MenuScreen.getMenu(this.owner.screen).refreshStatus());
        record.setNumber(MenuScreen.getMenu(this.owner.screen).refreshStatus());
        record.subject = Strings.getInstance().subjectPrefix + " " + MenuScreen.getMenu(this.owner.screen).refreshStatus();
        record.setProvider((short) 11);
        record.userId = String.valueOf(MenuScreen.getMenu(this.owner.screen).getUserId());
        record.setOffset(-10);
        // Ui.prepareChat() is called before the record is handed to openChat.
        Ui.prepareChat();
        Ui.chats.openChat(record, true); // in front; the rooms screen stays behind it (the dialog closes itself)
    }
}
