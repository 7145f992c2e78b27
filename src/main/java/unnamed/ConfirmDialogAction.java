/*
 * Shows the exit confirmation with yes and no choices, paired by index with their callbacks: yes
 * runs SaveSettingsAction, which reaches the screen through this object's owner, and no runs the
 * shared dismiss action.
 */
package unnamed;

final class ConfirmDialogAction implements Action {
    final BuddyListScreen owner;

    ConfirmDialogAction(BuddyListScreen screen) {
        owner = screen;
    }

    public final void run() {
        String[] actions = {Strings.getInstance().yes, Strings.getInstance().no};
        Action[] callbacks = {
                new SaveSettingsAction(this),
                Ui.dismissAction
        };

        Ui.showChoice(Strings.getInstance().exitConfirm, actions, callbacks, 1);
    }
}
