/*
 * Opens a choice whose first option runs PinSubmitAction. It then readies Ui.xtField, which that
 * action reads, with a 140-character limit.
 */
package unnamed;

final class SetPinAction
implements Action {
    SetPinAction(AccountSettingsScreen accountSettingsScreen) {
    }

    public final void run() {
        String[] arrstring = new String[]{Strings.getInstance().setPinLabel, Strings.getInstance().cancelLabel};
        Action[] arraction = new Action[]{new PinSubmitAction(this), Ui.cancelAction};
        Ui.showChoice(Strings.getInstance().pinMenuTitle, arrstring, arraction, 4);
        Ui.xtField.pending = true;
        Ui.xtField.setMaxLength(140);
    }
}
