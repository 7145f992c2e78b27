/*
 * If the screen's menu exists and its status is false, asks for confirmation with an OK/Cancel
 * dialog whose OK runs OpenRoomChatAction; otherwise it shows the no-friend alert.
 */
package unnamed;

final class JoinRoomChatAction implements Action {
    /**
     * Package-visible so that OpenRoomChatAction can reach the same screen through its owner
     * reference.
     */
    final MenuScreen screen;

    JoinRoomChatAction(final MenuScreen screen) {
        super();
        this.screen = screen;
    }

    public final void run() {
        if (MenuScreen.getMenu(this.screen) != null &&
                !MenuScreen.getMenu(this.screen).getStatus()) {

            final String[] labels = new String[2];
            labels[0] = Strings.getInstance().okLabel;
            labels[1] = Strings.getInstance().cancelLabel;

            final Action[] actions = new Action[2];
            actions[0] = new OpenRoomChatAction(this);
            actions[1] = Ui.cancelAction;

            Ui.showDialog(Strings.getInstance().sendDialogTitle, labels, actions, 1);
        } else {
            Ui.showAlert(Strings.getInstance().noFriendText);
        }
    }
}
