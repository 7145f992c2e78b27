/*
 * Asks a yes/no question with logoutConfirmText; yes runs SubscribeAction and no runs the shared
 * Ui.cancelAction.
 */
package unnamed;

final class LogoutPromptAction implements Action {
    LogoutPromptAction() {
    }

    @Override
    public final void run() {
        String[] names = {Strings.getInstance().yesLabel, Strings.getInstance().noLabel};
        Action[] actions = {new SubscribeAction(this), Ui.cancelAction};
        Ui.showDialog(Strings.getInstance().logoutConfirmText, names, actions, 1);
    }
}
