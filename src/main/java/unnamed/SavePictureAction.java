/*
 * While Settings.saving is set, asks for confirmation with OK running SubmitAction, which caches
 * the data. Otherwise it opens the save form with no preset.
 */
package unnamed;

final class SavePictureAction implements Action {
    SavePictureAction() {
    }

    @Override
    public final void run() {
        if (Settings.saving) {
            Action[] actions;
            (actions = new Action[2])[0] = new SubmitAction(this);
            actions[1] = Ui.cancelAction;
            Ui.showDialog(Strings.getInstance().saveConfirmText, new String[]{Strings.getInstance().okLabel, Strings.getInstance().exitLabel}, actions, 1);
            return;
        }

        Ui.showSaveForm(null);
    }
}
