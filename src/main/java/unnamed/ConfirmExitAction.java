/*
 * Sets CameraScreen.confirmed, then shows a two-button prompt with sendToPhonePrompt. YesAction
 * and NoAction both close it through Ui.closeConfirm.
 */
package unnamed;

final class ConfirmExitAction implements Action {
    ConfirmExitAction() {
    }

    @Override
    public final void run() {
        CameraScreen.confirmed = true;
        String[] names = {Strings.getInstance().okLabel, Strings.getInstance().noLabel};
        Action[] actions;
        (actions = new Action[2])[1] = new YesAction(this);
        actions[0] = new NoAction(this);
        Ui.showDialog(Strings.getInstance().sendToPhonePrompt, names, actions, 1);
    }
}
