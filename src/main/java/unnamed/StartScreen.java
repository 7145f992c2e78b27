package unnamed;

public final class StartScreen extends MainMenuScreen {
    // start option kept in Preferences.values[19] (SettingsConfirmAction)
    final CompoList optionList = new CompoList(Strings.getInstance().startLabel, new String[]{Strings.getInstance().optionNo, Strings.getInstance().optionYes}, 10, 100);

    public StartScreen() {
        this.mode2 = 1;
        this.buildItems();
        MainMenuScreen.startCommand = new Command2(Strings.getInstance().startLabel, new SettingsPromptAction(this));
        this.addWidget(this.optionList);
        this.buildMenu();
    }

    @Override
    public final void pause() {
        Ui.savedState = Ui.state;
        super.pause();
    }
}
