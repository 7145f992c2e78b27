package unnamed;

final class FolderPromptBackAction
    implements Action
{

    FolderPromptBackAction(ChatScreenController controller)
    {
    }

    public final void run()
    {
        Ui.counter++;
        // The counter is stored as text in preference slot 50 and then saved.
        Preferences.values[50] = String.valueOf(Ui.counter);
        Preferences.getInstance().save();
        Ui.dismissPopup();
    }
}
