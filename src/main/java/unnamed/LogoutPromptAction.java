package unnamed;

final class LogoutPromptAction implements Action {
    LogoutPromptAction() {
    }

    @Override
    public final void run() {
        String[] names = {Strings.getInstance().yesLabel, Strings.getInstance().noLabel};
        Action[] actions;
        (actions = new Action[2])[0] = new SendMessageAction3(this);
        actions[1] = Ui.cancelAction;
        Ui.showDialog(Strings.getInstance().logoutConfirmText, names, actions, 1);
    }
}
