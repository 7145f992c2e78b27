/*
 * Run by the logout command: shows an OK/Cancel choice whose OK opens Ui.pinBox through
 * AddPhoneAction.
 */
package unnamed;

final class ConfirmActionMenu
implements Action {
    ConfirmActionMenu(AccountSettingsScreen accountSettingsScreen) {
    }

    public final void run() {
        String[] arrstring = new String[]{Strings.getInstance().okLabel, Strings.getInstance().cancelLabel};
        Action[] arraction = new Action[]{new AddPhoneAction(this), Ui.cancelAction};
        Ui.showChoice(Strings.getInstance().confirmLogoutTitle, arrstring, arraction, 1);
    }
}
