package unnamed;

// Referenced classes of package unnamed:
//            ChatScreenController

final class FolderPromptContinueAction
    implements Action
{

    FolderPromptContinueAction(ChatScreenController controller)
    {
    }

    public final void run()
    {
        Ui.dismissPopup();
        Ui.showStartup();
    }
}
