package unnamed;

public final class StartScreen extends MainMenuScreen {
    public StartScreen() {
        this.menuType = 1;
        this.buildItems();
        MainMenuScreen.startCommand = new Command2(Strings.getInstance().startLabel, new SettingsPromptAction(this));
        this.layoutItems();
    }

    @Override
    public final void pause() {
        Ui.savedState = Ui.state;
        super.pause();
    }
}
