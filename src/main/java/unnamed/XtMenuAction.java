/*
 * Opens an OK/Cancel choice whose OK runs XtSubmitAction; unlike SetPinAction, it leaves the
 * settings of Ui.xtField unchanged.
 */
package unnamed;

final class XtMenuAction
implements Action {
    XtMenuAction(AccountSettingsScreen accountSettingsScreen) {
    }

    public final void run() {
        String[] arrstring = new String[]{Strings.getInstance().okLabel, Strings.getInstance().cancelLabel};
        Action[] arraction = new Action[]{new XtSubmitAction(this), Ui.cancelAction};
        Ui.showChoice(Strings.getInstance().xtMenuTitle, arrstring, arraction, 4);
    }
}
