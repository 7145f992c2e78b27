/*
 * Adds the selected names to the chat with the session token, writes one notice line per name into
 * the chat view, resets the home item's start time and clears the recipients. With no selection it
 * shows the no-recipients message.
 */
package unnamed;

final class SendRecipientsAction implements Action {
    private MainMenuScreen game;

    SendRecipientsAction(MainMenuScreen game) {
        this.game = game;
    }

    public final void run() {
        String[] names = Ui.selectedNames();
        if (names != null) {
            Ui.resetSelection();
            Client.getInstance().addToChat(Ui.session.account.token, names, (short)0);

            // Names are handled from last to first.
            for(int i = names.length - 1; i >= 0; --i) {
                Ui.session.getChatView().addMessage(Strings.getInstance().messagePrefix + " " + names[i] + " " + Strings.getInstance().messageSuffix, 6, "", -1);
            }

            this.game.homeItem.startTime.reset();
            Ui.clearRecipients();
        } else {
            Ui.showMessage(Strings.getInstance().noRecipients);
        }

    }
}
