package unnamed;

// Referenced classes of package unnamed:
//            ChatScreenController

final class RefreshListAction
    implements Action
{

    RefreshListAction(ChatScreenController controller)
    {
    }

    public final void run()
    {
        Ui.showBusy();
        Client.getInstance().refresh();
    }
}
