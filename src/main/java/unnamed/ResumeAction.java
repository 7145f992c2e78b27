/*
 * Stores "1" in preference slot 20, saves the preferences, then continues the launch.
 */
package unnamed;

final class ResumeAction implements Action {
    ResumeAction(HomeScreen parent) {
    }

    @Override
    public final void run() {
        Preferences.values[20] = "1";
        Preferences.getInstance().save();
        Ui.continueLaunch();
    }
}
