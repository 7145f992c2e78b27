package unnamed;

// Referenced classes of package unnamed:
//            ChatScreenController

final class StartSessionAction
    implements Action
{

    StartSessionAction(ChatScreenController controller)
    {
    }

    public final void run()
    {
        Ui.closeScreen();
        Ui.setRefreshing(true);
        Ui.clearSession();
        Client.getInstance().startSession();
    }
}
