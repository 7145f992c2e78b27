package unnamed;

// Referenced classes of package unnamed:
//            ChatScreenController

final class DisconnectAction2
    implements Action
{

    DisconnectAction2(ChatScreenController controller)
    {
    }

    public final void run()
    {
        Client.getInstance().disconnect();
        Ui.closeScreen();
    }
}
