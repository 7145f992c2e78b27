/*
 * Shows an OK/cancel dialog with startConfirmText, and OK runs SettingsConfirmAction. That action
 * reads parent.optionList, which is why the field is package-visible.
 */
package unnamed;

final class SettingsPromptAction implements Action {
    final StartScreen parent;

    SettingsPromptAction(StartScreen parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        String[] names = {Strings.getInstance().okLabel, Strings.getInstance().cancelLabel};
        Action[] actions = {new SettingsConfirmAction(this), Ui.cancelAction};
        Ui.showDialog(Strings.getInstance().startConfirmText, names, actions, 1);
    }
}
