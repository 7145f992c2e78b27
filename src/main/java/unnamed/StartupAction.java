package unnamed;

// Referenced classes of package unnamed:
//            ChatScreenController

final class StartupAction
    implements Action
{

    StartupAction(ChatScreenController controller)
    {
    }

    public final void run()
    {
        Ui.dismissPopup();
        Ui.showStartup();
    }
}
