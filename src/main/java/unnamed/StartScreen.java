/*
 * Start-up screen on MainMenuScreen that shows one two-choice list, preselected from preference
 * slot 19, with start and back commands. Start runs SettingsPromptAction to apply the choice. The
 * command is stored in MainMenuScreen.startCommand, which PictureViewerScreen's menu also adds in
 * mode 2.
 */
package unnamed;

public final class StartScreen extends MainMenuScreen {
    // start option kept in Preferences.values[19] (SettingsConfirmAction): the Yahoo list shows online contacts only
    final CompoList optionList = new CompoList(Strings.getInstance().onlineOnlyLabel, new String[]{Strings.getInstance().optionNo, Strings.getInstance().optionYes}, 10, 100);

    public StartScreen() {
        this.mode2 = 1;
        this.buildItems();
        MainMenuScreen.startCommand = new Command2(Strings.getInstance().startLabel, new SettingsPromptAction(this));
        this.addWidget(this.optionList);
        this.panel.active = false; // the screen holds the choice only: its list stays empty
        this.panel.setFocused(false);
        this.optionList.setFocused(true);
        this.optionList.posX = 10;
        this.optionList.posY = 30;
        // A slot value of "1" selects index 1; any other value, null included, selects 0.
        this.optionList.select("1".equals(Preferences.values[19]) ? 1 : 0, false);
        this.layoutItems();
    }

    public final void layoutItems() {
        this.clearMenuItems();
        this.addMenuItem(MainMenuScreen.startCommand);
        this.addMenuItem(new Command2(Strings.getInstance().backLabel, new BackCallback(null)));
    }

    @Override
    public final void pause() {
        Ui.savedState = Ui.state;
        super.pause();
    }
}
