/*
 * Yes path of the exit dialog: saves the ranked chat names, hides the menu and clears the pending
 * count. It then syncs two preference entries with the screen model's mode and the session account
 * state, and writes preferences only when one of them changed. It finishes by setting client mode
 * 0, resetting the UI state, going online and showing the main menu.
 */
package unnamed;

final class SaveSettingsAction implements Action {
    private ConfirmDialogAction owner;

    SaveSettingsAction(ConfirmDialogAction owner) {
        this.owner = owner;
    }

    public final void run() {
        MessageStore.getInstance().saveRanked(Ui.chats.getChatNames());
        Ui.repaint();
        Ui.hideMenu();
        Ui.pendingCount = 0;


        boolean hasChange = false;

        // Preference entries 18 and 19 mirror the model and session states.
        if (owner.owner.model.getMode() == 1) {
            if (!Preferences.values[18].equals("1")) {
                Preferences.values[18] = "1";
                hasChange = true;
            }
        } else {
            if (Preferences.values[18].equals("1")) {
                Preferences.values[18] = "0";
                hasChange = true;
            }
        }

        // A failure while reading the session skips only this entry; the rest still runs.
        try {
            if (Ui.session != null) {
                if (Ui.session.getAccount().getState() == 1) {
                    if (!Preferences.values[19].equals("1")) {
                        Preferences.values[19] = "1";
                        hasChange = true;
                    }
                } else {
                    if (Preferences.values[19].equals("1")) {
                        Preferences.values[19] = "0";
                        hasChange = true;
                    }
                }
            }
        } catch (Throwable e) {
            // ignored
        }


        if (hasChange) {
            Preferences.getInstance().save();
        }

        Client.getInstance().setMode((byte) 0);
        Ui.resetState();
        Ui.setOnline(true);
        Ui.showMainMenu();
    }
}
