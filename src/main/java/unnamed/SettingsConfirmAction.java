/*
 * Applies the start option and starts the session behind a loading indicator. It writes the choice
 * to preference slot 19, sets the client state to 1, clears autoStart, switches the main view to
 * mode 1 and resets the session.
 */
package unnamed;

final class SettingsConfirmAction implements Action {
    private SettingsPromptAction parent;

    SettingsConfirmAction(SettingsPromptAction parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        Ui.closeDialog();
        Ui.showLoading();
        // Reaches the StartScreen through the prompt action that created this one.
        StartScreen screen = this.parent.parent;
        // Stores the chosen option in preference slot 19 only when it changed.
        if (screen.optionList.getSelectedIndex() == 1) {
            if (!Preferences.values[19].equals("1")) {
                Preferences.values[19] = "1";
                Preferences.getInstance().save();
            }
        } else if (Preferences.values[19].equals("1")) {
            Preferences.values[19] = "0";
            Preferences.getInstance().save();
        }

        Client.getInstance().setState((byte) 1);
        Ui.autoStart = false;
        Ui.mainView.setMode((short) 1);
        Ui.resetSession();
        Ui.hideLoading();
    }
}
