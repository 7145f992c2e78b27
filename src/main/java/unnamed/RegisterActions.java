/*
 * Shows the register menu, where confirm runs a new DonateCheckTask and cancel runs the shared
 * cancel action, matched by array index.
 */
package unnamed;

final class RegisterActions implements Action {

    RegisterActions(MenuBuilder mb) {}

    public final void run() {
        String[] res = {Strings.getInstance().confirmLabel, Strings.getInstance().cancelLabel};
        Action[] inst = {new DonateCheckTask(this), Ui.cancelAction};
        Ui.showMenu(Strings.getInstance().registerTitle, res, inst, 14);
    }
}
