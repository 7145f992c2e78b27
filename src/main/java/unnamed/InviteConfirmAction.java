/*
 * Sends the typed invite text to the client only when it is non-empty after TextLayout.normalize;
 * otherwise the dialog stays open.
 */
package unnamed;

final class InviteConfirmAction implements Action {
    InviteConfirmAction(InviteFriendsAction parent) {
    }

    @Override
    public final void run() {
        if (TextLayout.normalize(Ui.inputBox.getText()) != null && TextLayout.normalize(Ui.inputBox.getText()).length() > 0) {
            Ui.closeDialog();
            Client.getInstance().invite(Ui.inputBox.getText());
        }
    }
}
