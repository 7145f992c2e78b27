/*
 * When a user name is set, opens a send/cancel dialog of type 4 with inviteText; without a user
 * name it does nothing.
 */
package unnamed;

final class InviteFriendsAction implements Action {
    InviteFriendsAction(PictureViewerScreen parent) {
    }

    @Override
    public final void run() {
        if (PictureViewerScreen.userName != null) {
            String[] names = {Strings.getInstance().sendLabel, Strings.getInstance().cancelLabel};
            Action[] actions = {new InviteConfirmAction(this), Ui.cancelAction};
            Ui.showDialog(Strings.getInstance().inviteText, names, actions, 4);
            // The invite text is capped at 140 characters.
            Ui.inputBox.setMaxLength(140);
        }
    }
}
